package androidx.compose.runtime;

import java.nio.ByteBuffer;

/**
 * Reads a byte buffer bit by bit, most significant bit first: {@code l()} reads one bit,
 * {@code m(n)} reads n bits (up to 32) as an unsigned number. Past the end it reads zeros.
 */
public final class m1_2 {
    private final ByteBuffer buffer;
    private int current;
    private int bitsLeft;

    public m1_2(ByteBuffer buffer) {
        this.buffer = buffer.duplicate();
    }

    public int l() {
        if (bitsLeft == 0) {
            current = buffer.hasRemaining() ? buffer.get() & 0xFF : 0;
            bitsLeft = 8;
        }
        bitsLeft--;
        return (current >> bitsLeft) & 1;
    }

    public int m(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            value = (value << 1) | l();
        }
        return value;
    }
}
