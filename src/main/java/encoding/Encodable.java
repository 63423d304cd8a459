package encoding;

/** Something that has an encoded (primitive) form. */
public interface Encodable {
    EncodedObject toPrimitive();
}
