package androidx.datastore.preferences.protobuf;

import java.nio.ByteBuffer;

/**
 * Writes bits into a byte buffer, most significant bit first, from the buffer's position on:
 * {@code f(bit)} writes one bit, {@code c(value, count)} the low count bits of value. Each bit
 * lands in the buffer as it is written; the buffer's position is not moved.
 */
public final class BitWriter {
    private final ByteBuffer buffer;
    private final int start;
    private long bitCount;

    public BitWriter(ByteBuffer buffer) {
        this.buffer = buffer;
        this.start = buffer.position();
    }

    public void f(int bit) {
        int index = start + (int) (bitCount >> 3);
        int shift = 7 - (int) (bitCount & 7);
        int current = (bitCount & 7) == 0 ? 0 : buffer.get(index);
        buffer.put(index, (byte) (current | ((bit & 1) << shift)));
        bitCount++;
    }

    public void c(int value, int count) {
        for (int i = count - 1; i >= 0; i--) {
            f(value >>> i);
        }
    }
}
