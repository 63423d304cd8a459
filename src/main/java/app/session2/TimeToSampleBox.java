/*
 * Writes an "stts" box payload into the given buffer: a version word, the entry count, then each
 * entry's two values as 4-byte ints.
 */
package app.session2;

import java.nio.ByteBuffer;

public final class TimeToSampleBox extends VersionedBox {
    public final DimensionsPair[] entries;

    public TimeToSampleBox(final DimensionsPair[] entries) {
        super(new androidx.recyclerview.widget.BoxHeader("stts"));
        this.entries = entries;
    }

    @Override
    public final void readPayload(final ByteBuffer out) {
        // Masking keeps only the low 24 bits, so the top byte of this word is always zero.
        out.putInt(this.version & 0xFFFFFF);
        final DimensionsPair[] entries = this.entries;
        // Each entry adds 8 bytes, so two entries give 4 + 4 + 16 = 24 bytes in all.
        out.putInt(entries.length);
        for(DimensionsPair e : entries) {
            out.putInt(e.width);
            out.putInt(e.height);
        }
    }
}
