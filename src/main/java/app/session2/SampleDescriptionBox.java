package app.session2;

import java.nio.ByteBuffer;

/**
 * Sample description box ('stsd'): version and flags, the entry count, then the entries.
 */
public final class SampleDescriptionBox extends ContainerBox {
    public SampleDescriptionBox(androidx.recyclerview.widget.BoxHeader header) {
        super(header);
    }

    @Override
    public void readPayload(ByteBuffer out) {
        out.putInt(0);
        out.putInt(children.size());
        super.readPayload(out);
    }
}
