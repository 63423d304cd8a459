/*
 * Stores two values and writes them as 16.16 fixed-point integers after a version word, under a
 * clef header by default.
 */
package app.session2;

import java.nio.ByteBuffer;

public class ClefBox extends VersionedBox {
    public final float sign;
    public final float line;

    public ClefBox(int sign, int line) {
        super(new androidx.recyclerview.widget.BoxHeader("clef"));
        this.sign = sign;
        this.line = line;
    }

    public ClefBox(androidx.recyclerview.widget.BoxHeader containerBox, int sign, int line) {
        super(containerBox);
        this.sign = sign;
        this.line = line;
    }

    @Override
    public final void readPayload(ByteBuffer byteBuffer) {
        // Only the low 24 bits of version are kept; for example 0x01000002 is written as 0x000002.
        byteBuffer.putInt(version & 16777215);
        // 16.16 fixed-point values
        byteBuffer.putInt((int) (sign * 65536.0f));
        byteBuffer.putInt((int) (line * 65536.0f));
    }
}
