package app.session2;

import java.nio.ByteBuffer;

/**
 * Movie header box ('mvhd', version 0): times, timescale and duration, normal rate and volume,
 * the display matrix and the next free track id.
 */
public final class MovieHeaderBox extends VersionedBox {
    public final int timescale;
    public final long duration;
    public final long created;
    public final long modified;
    public final int[] matrix;
    public final int nextTrackId;

    public MovieHeaderBox(int timescale, long duration, long created, long modified, int[] matrix, int nextTrackId) {
        super(new androidx.recyclerview.widget.BoxHeader("mvhd"));
        this.timescale = timescale;
        this.duration = duration;
        this.created = created;
        this.modified = modified;
        this.matrix = matrix;
        this.nextTrackId = nextTrackId;
    }

    @Override
    public void readPayload(ByteBuffer out) {
        out.putInt(version & 0xffffff);
        out.putInt(FrameMetadata.toMp4Time(created));
        out.putInt(FrameMetadata.toMp4Time(modified));
        out.putInt(timescale);
        out.putInt((int) duration);
        // Rate 1.0 (16.16) and volume 1.0 (8.8), then ten reserved bytes.
        out.putInt(0x00010000);
        out.putShort((short) 0x0100);
        out.put(new byte[10]);
        for (int i = 0; i < 9; i++) {
            out.putInt(matrix[i]);
        }
        // Six pre-defined ints.
        out.put(new byte[24]);
        out.putInt(nextTrackId);
    }
}
