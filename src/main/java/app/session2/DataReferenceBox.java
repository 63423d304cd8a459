/*
 * A container box whose payload is a four-byte zero, then the four-byte child count, then the
 * children as ContainerBox writes them.
 */
package app.session2;

import java.nio.ByteBuffer;
import java.util.HashMap;

public final class DataReferenceBox extends ContainerBox {
    public static final int VERSION = SampleEntryBox.VERSION;

    static {
        new UnknownBox();
        // The type registry is built but not kept.
        HashMap hashMap = new HashMap();
        hashMap.put("url ", DataEntryUrlBox.class);
        int sampleEntryVersion = SampleEntryBox.VERSION;
        hashMap.put("alis", SampleEntryBox.class);
        hashMap.put("cios", SampleEntryBox.class);
    }

    @Override
    public final void readPayload(ByteBuffer byteBuffer) {
        // For two children this writes 00 00 00 00 and then 00 00 00 02 before the children's
        // bytes, so the count must match the list at write time.
        byteBuffer.putInt(0);
        byteBuffer.putInt(this.children.size());
        super.readPayload(byteBuffer);
    }

    public DataReferenceBox(androidx.recyclerview.widget.BoxHeader header) {
        super(header);
    }
}
