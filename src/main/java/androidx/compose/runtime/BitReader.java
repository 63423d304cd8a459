package androidx.compose.runtime;

import java.nio.ByteBuffer;

/**
 * Reads a byte buffer bit by bit, most significant bit first: {@code l()} reads one bit,
 * {@code m(n)} reads n bits (up to 32) as an unsigned number. Past the end it reads zeros.
 */
public final class BitReader {
    private final ByteBuffer buffer;
    private int current;
    private int bitsLeft;

    public BitReader(ByteBuffer buffer) {
        this.buffer = buffer.duplicate();
    }

    /** The occlusion drawn over a timeline screen: blur radius, overlay colour and its type ("blur" or "overlay"). */
    public int blurRadius;
    public int color;
    public String type;

    public BitReader(int blurRadius, int color, String type) {
        this.buffer = ByteBuffer.allocate(0);
        this.blurRadius = blurRadius;
        this.color = color;
        this.type = type;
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
