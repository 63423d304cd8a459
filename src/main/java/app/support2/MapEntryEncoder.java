/*
 * Encodes a Map.Entry by writing its key and its value as two separate fields into the encoder
 * context.
 */
package app.support2;

import encoding.EncoderContext;
import encoding.EncodingException;
import encoding.ValueEncoder;
import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder
implements ValueEncoder {
    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        // Only kind 0 is supported. Any other kind throws with the object's canonical class name,
        // and case 0 falls through to the entry encoding below.
        switch (this.kind) {
            default: {
                throw new EncodingException("Couldn't find encoder for type ".concat(String.valueOf(object.getClass().getCanonicalName())));
            }
            case 0: 
        }
        Map.Entry entry = (Map.Entry)object;
        ((EncoderContext)object2).add(MapEntryFields.keyField, entry.getKey());
        ((EncoderContext)object2).add(MapEntryFields.valueField, entry.getValue());
    }
}
