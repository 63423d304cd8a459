package app.session2;

import java.nio.ByteBuffer;

/**
 * Chunk offset box ('stco'): each chunk's file offset as 32 bits.
 */
public final class ChunkOffsetBox extends VersionedBox {
    public final long[] chunkOffsets;

    public ChunkOffsetBox(long[] chunkOffsets) {
        super(new androidx.recyclerview.widget.BoxHeader("stco"));
        this.chunkOffsets = chunkOffsets;
    }

    @Override
    public void readPayload(ByteBuffer out) {
        out.putInt(version & 0xffffff);
        out.putInt(chunkOffsets.length);
        for (long offset : chunkOffsets) {
            out.putInt((int) offset);
        }
    }
}
