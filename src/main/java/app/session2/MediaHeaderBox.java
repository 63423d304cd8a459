/*
 * Holds the media header ("mdhd") values of a track and serialises them, together with a readable
 * field summary, for the MP4 box writer.
 */
package app.session2;

import java.nio.ByteBuffer;

public final class MediaHeaderBox extends VersionedBox {
    public final int timescale;
    public final long duration;
    public final long created;
    public final long modified;

    public MediaHeaderBox(int timescale, long duration, long created, long modified) {
        super(new androidx.recyclerview.widget.BoxHeader("mdhd"));
        this.timescale = timescale;
        this.duration = duration;
        this.created = created;
        this.modified = modified;
    }

    public final void appendType(StringBuilder type) {
        super.appendType(type);
        type.append(": ");
        BoxFormatter.appendFields(this, type, "created", "modified", "timescale", "duration", "language", "quality");
    }

    /**
     * Writes the version word masked to 24 bits, then the creation and modification times
     * converted by FrameMetadata.toMp4Time. The timescale and duration follow as 32-bit integers,
     * and the payload ends with two zero 16-bit fields that appendType labels language and
     * quality.
     */
    public final void readPayload(ByteBuffer byteBuffer) {
        byteBuffer.putInt(version & 0xffffff);
        byteBuffer.putInt(FrameMetadata.toMp4Time(created));
        byteBuffer.putInt(FrameMetadata.toMp4Time(modified));
        byteBuffer.putInt(timescale);
        byteBuffer.putInt((int) duration);
        short s = 0;
        byteBuffer.putShort(s);
        byteBuffer.putShort(s);
    }
}
