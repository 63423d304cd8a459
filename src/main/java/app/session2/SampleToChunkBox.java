/*
 * Serialises a sample-to-chunk ("stsc") box from a fixed array of chunk entries.
 */
package app.session2;

import java.nio.ByteBuffer;

public final class SampleToChunkBox extends VersionedBox {
    public final ChunkInfo[] entries;

    public SampleToChunkBox(ChunkInfo[] chunkInfoArr) {
        super(new androidx.recyclerview.widget.BoxHeader("stsc"));
        entries = chunkInfoArr;
    }

    /**
     * Writes the masked version word and the entry count. Then each entry becomes three 32-bit
     * integers in order: first chunk (narrowed from long), samples per chunk and description
     * index.
     */
    public final void readPayload(ByteBuffer byteBuffer) {
        byteBuffer.putInt(version & 0xffffff);
        ChunkInfo[] chunkInfoArr = entries;
        byteBuffer.putInt(chunkInfoArr.length);
        for (ChunkInfo chunkInfo : chunkInfoArr) {
            byteBuffer.putInt((int) chunkInfo.firstChunk);
            byteBuffer.putInt(chunkInfo.samplesPerChunk);
            byteBuffer.putInt(chunkInfo.descriptionIndex);
        }
    }
}
