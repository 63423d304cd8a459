package app.session2;

import java.nio.ByteBuffer;

/**
 * Visual sample entry (such as 'avc1') with the picture's display width and height; its
 * children (the avcC box) follow its fields.
 */
public final class PaspBox extends SampleBox {
    public final short hSpacing;
    public final short vSpacing;

    public PaspBox(androidx.recyclerview.widget.BoxHeader header, short width, short height) {
        super(header);
        this.hSpacing = width;
        this.vSpacing = height;
    }

    @Override
    protected void writeEntryFields(ByteBuffer out) {
        // Pre-defined and reserved: 2 + 2 + 12 bytes.
        out.put(new byte[16]);
        out.putShort(hSpacing);
        out.putShort(vSpacing);
        // 72 dpi both ways, a reserved int, one frame per sample.
        out.putInt(0x00480000);
        out.putInt(0x00480000);
        out.putInt(0);
        out.putShort((short) 1);
        // Compressor name: a length byte and 31 bytes, empty here.
        out.put(new byte[32]);
        // Depth 24, pre-defined -1.
        out.putShort((short) 0x18);
        out.putShort((short) -1);
    }
}
