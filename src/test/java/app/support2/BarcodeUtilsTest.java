package app.support2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BarcodeUtilsTest {
    /** Data Matrix look-ahead from ASCII: 0 ASCII, 2 Text, 5 Base 256. */
    @Test
    public void lookAheadPicksTheCheapestEncodation() {
        // Digit pairs pack into one ASCII codeword.
        assertEquals(0, BarcodeUtils.computeMode("12345678", 0, 0));
        // Lower case costs two thirds of a codeword in Text, one in ASCII.
        assertEquals(2, BarcodeUtils.computeMode("abcdefgh", 0, 0));
        // Bytes above 0x7f cost two ASCII codewords each, one in Base 256.
        assertEquals(5, BarcodeUtils.computeMode("\u00e9\u00e9\u00e9\u00e9\u00e9", 0, 0));
    }
}
