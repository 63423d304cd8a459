package app.session2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import androidx.compose.runtime.BitReader;
import androidx.datastore.preferences.protobuf.BitWriter;
import java.nio.ByteBuffer;
import org.junit.Test;

public class ExpGolombTest {
    @Test
    public void codesWrittenAndReadAsWorkedOutByHand() {
        // ue(v): 0 "1", 1 "010", 2 "011", 3 "00100", 4 "00101", 7 "0001000", together
        // 10100110 01000010 10001000.
        int[] values = {0, 1, 2, 3, 4, 7};
        ByteBuffer buffer = ByteBuffer.allocate(3);
        BitWriter writer = new BitWriter(buffer);
        for (int value : values) {
            HashUtil.INSTANCE.writeExpGolomb(writer, value);
        }
        assertArrayEquals(new byte[] {(byte) 0xa6, 0x42, (byte) 0x88}, buffer.array());

        BitReader reader = new BitReader(buffer);
        for (int value : values) {
            assertEquals(value, HashUtil.INSTANCE.readExpGolomb(reader));
        }
        // se(v) of the codes 1 to 4 ("010 011 00100 00101"): 1, -1, 2, -2.
        BitReader signed = new BitReader(ByteBuffer.wrap(new byte[] {0x4c, (byte) 0x85}));
        assertEquals(1, HashUtil.INSTANCE.readSignedExpGolomb(signed));
        assertEquals(-1, HashUtil.INSTANCE.readSignedExpGolomb(signed));
        assertEquals(2, HashUtil.INSTANCE.readSignedExpGolomb(signed));
        assertEquals(-2, HashUtil.INSTANCE.readSignedExpGolomb(signed));
    }
}
