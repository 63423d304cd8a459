package app.session2;

import java.nio.ByteBuffer;

/**
 * Box whose payload is given as bytes (the data reference's 'alis' entry).
 */
public final class AliasBox extends Box {
    public final ByteBuffer data;

    public AliasBox(androidx.recyclerview.widget.BoxHeader header, ByteBuffer data) {
        super(header);
        this.data = data;
    }

    @Override
    public void readPayload(ByteBuffer out) {
        out.put(data.duplicate());
    }
}
