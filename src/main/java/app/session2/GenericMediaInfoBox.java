package app.session2;

import java.nio.ByteBuffer;

/**
 * Base media info box ('gmin') of a timecode track's generic media header: copy graphics mode,
 * a grey operation colour and centred balance.
 */
public final class GenericMediaInfoBox extends VersionedBox {
    public GenericMediaInfoBox(androidx.recyclerview.widget.BoxHeader header) {
        super(header);
    }

    @Override
    public void readPayload(ByteBuffer out) {
        out.putInt(version & 0xffffff);
        out.putShort((short) 0x40);
        out.putShort((short) 0x8000);
        out.putShort((short) 0x8000);
        out.putShort((short) 0x8000);
        out.putShort((short) 0);
        out.putShort((short) 0);
    }
}
