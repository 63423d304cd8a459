package app.platform;

import static org.junit.Assert.assertArrayEquals;

import app.galois.GaloisField;

import org.junit.Test;

public class ReedSolomonTest {
    @Test
    public void encodeAppendsTheErrorCorrectionCodewordsOfAKnownQrBlock() {
        // Version 1-M "HELLO WORLD": 16 data codewords; the 10 error-correction codewords were
        // worked out separately by dividing by the generator over GF(256) with 0x11d.
        int[] block = {32, 91, 11, 120, 209, 114, 220, 77, 67, 64, 236, 17, 236, 17, 236, 17, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        new PlatformBridge(GaloisField.FIELD_256).encode(10, block);
        assertArrayEquals(new int[] {32, 91, 11, 120, 209, 114, 220, 77, 67, 64, 236, 17, 236, 17, 236, 17,
                196, 35, 39, 119, 235, 215, 231, 226, 93, 23}, block);
    }
}
