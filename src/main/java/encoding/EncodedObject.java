package encoding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A decoded DER object: a primitive value, a constructed sequence or set, or a tagged object. */
public abstract class EncodedObject implements Encodable {
    @Override
    public EncodedObject toPrimitive() {
        return this;
    }

    /** Parses one DER object that fills the whole array. */
    public static EncodedObject fromByteArray(byte[] data) throws IOException {
        int[] position = {0};
        EncodedObject object = read(data, position, data.length);
        if (position[0] != data.length) {
            throw new IOException("Extra data detected in stream");
        }
        return object;
    }

    private static EncodedObject read(byte[] data, int[] position, int end) throws IOException {
        if (position[0] + 2 > end) {
            throw new IOException("DER object truncated");
        }
        int tag = data[position[0]++] & 0xff;
        if ((tag & 0x1f) == 0x1f) {
            throw new IOException("High tag numbers are not supported");
        }
        int length = data[position[0]++] & 0xff;
        if (length == 0x80) {
            throw new IOException("Indefinite length is not DER");
        }
        if (length > 0x7f) {
            int count = length & 0x7f;
            if (count > 4 || position[0] + count > end) {
                throw new IOException("DER length too long");
            }
            length = 0;
            for (int i = 0; i < count; i++) {
                length = (length << 8) | (data[position[0]++] & 0xff);
            }
            if (length < 0) {
                throw new IOException("DER length negative");
            }
        }
        if (length > end - position[0]) {
            throw new IOException("DER length out of range");
        }
        int contentsEnd = position[0] + length;
        int tagClass = tag & 0xc0;
        int tagNo = tag & 0x1f;
        if ((tag & 0x20) == 0) {
            byte[] contents = new byte[length];
            System.arraycopy(data, position[0], contents, 0, length);
            position[0] = contentsEnd;
            PrimitiveObject primitive = new PrimitiveObject(tagClass == 0 ? tagNo : 0x04, contents);
            // A primitive context tag holds implicitly tagged contents.
            return tagClass == 0 ? primitive : new TaggedObject(TaggedObject.PARSED_IMPLICIT, tagClass, tagNo, primitive, 0);
        }
        List<EncodedObject> elements = new ArrayList<>();
        while (position[0] < contentsEnd) {
            elements.add(read(data, position, contentsEnd));
        }
        if (tagClass == 0) {
            return new DefiniteSequence(elements);
        }
        // One element may be an explicit tag; several can only be implicitly tagged contents.
        if (elements.size() == 1) {
            return new TaggedObject(TaggedObject.PARSED_EXPLICIT, tagClass, tagNo, elements.get(0), 0);
        }
        return new TaggedObject(TaggedObject.PARSED_IMPLICIT, tagClass, tagNo, new DefiniteSequence(elements), 0);
    }
}
