package app.session2;

import java.nio.ByteBuffer;

public final class PaddingBox extends VersionedBox {
    public PaddingBox(androidx.recyclerview.widget.BoxHeader type) {
        super(type);
    }

   @Override
    public void readPayload(ByteBuffer out) {
        // Flags keep their low 24 bits. Four zero shorts (eight bytes) follow.
        out.putInt(this.version & 0xffffff);
        out.putShort((short) 0);
        out.putShort((short) 0);
        out.putShort((short) 0);
        out.putShort((short) 0);
    }
}
