package app.session2;

import java.nio.ByteBuffer;

/**
 * Handler box tagged "hdlr". Its payload is the flags field, the component type and name, then
 * fixed trailing fields.
 */
public final class HandlerBox extends VersionedBox {
    public final String componentType;
    public final String componentName;

    public HandlerBox(String componentType, String componentName) {
        super(new androidx.recyclerview.widget.BoxHeader("hdlr"));
        this.componentType = componentType;
        this.componentName = componentName;
    }

    @Override
    public void readPayload(ByteBuffer out) {
        // The mask keeps only the low 24 bits of flags, so the top byte of this int is always
        // zero.
        out.putInt(this.version & 0xffffff);
        out.put(DiagnosticUtils.stringToBytes(this.componentType));
        out.put(DiagnosticUtils.stringToBytes(this.componentName));
        out.put(DiagnosticUtils.stringToBytes("appl"));
        out.putInt(0);
        out.putInt(0);
        out.put(DiagnosticUtils.stringToBytes(""));
    }
}
