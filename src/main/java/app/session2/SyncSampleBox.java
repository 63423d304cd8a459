package app.session2;

import java.nio.ByteBuffer;

public class SyncSampleBox extends VersionedBox {

    public final int[] syncSamples;

    public SyncSampleBox(int[] syncSamples) {
        super(new androidx.recyclerview.widget.BoxHeader("stss"));
        this.syncSamples = syncSamples;
    }

    /**
     * Writes into buffer: one flags word, the count, then one 32-bit entry per sample. That needs
     * 8 + 4n bytes, so three samples take 20.
     */
    @Override
    public final void readPayload(ByteBuffer buffer) {
        // Version 0 in the top byte, 24-bit flags below it
        buffer.putInt(version & 0xFFFFFF);

        // Write the number of sync samples
        buffer.putInt(syncSamples.length);  // 32 bits for array length

        // Write each sync sample
        for (int syncSample : syncSamples) {
            buffer.putInt(syncSample);  // 32 bits per sync sample
        }
    }
}
