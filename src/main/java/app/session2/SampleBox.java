package app.session2;

import java.nio.ByteBuffer;

/**
 * Sample entry of a sample description: six reserved bytes and the data reference index (1,
 * this file), the entry's own fields, then its child boxes.
 */
public abstract class SampleBox extends ContainerBox {
    public SampleBox(androidx.recyclerview.widget.BoxHeader header) {
        super(header);
    }

    /** Writes the entry's fields that follow the data reference index. */
    protected abstract void writeEntryFields(ByteBuffer out);

    @Override
    public void readPayload(ByteBuffer out) {
        out.put(new byte[6]);
        out.putShort((short) 1);
        writeEntryFields(out);
        super.readPayload(out);
    }
}
