package encoding;

/** A primitive DER object: its universal tag number and contents octets. */
public class PrimitiveObject extends EncodedObject {
    public final int tagNo;
    public final byte[] contents;

    public PrimitiveObject(int tagNo, byte[] contents) {
        this.tagNo = tagNo;
        this.contents = contents;
    }
}
