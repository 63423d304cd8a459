package encoding;

/**
 * A tagged DER object: its tag class and number, its base object, how it was tagged (explicitness: 1
 * declared explicit, 2 declared implicit, 3 parsed explicit, 4 parsed implicit), and the sequence form
 * its contents are rebuilt in (sequenceType: 0 DER, 1 BER, other definite-length).
 */
public class TaggedObject extends EncodedObject {
    public static final int DECLARED_EXPLICIT = 1;
    public static final int DECLARED_IMPLICIT = 2;
    public static final int PARSED_EXPLICIT = 3;
    public static final int PARSED_IMPLICIT = 4;
    public static final int CONTEXT_SPECIFIC = 0x80;

    public final int explicitness;
    public final int tagClass;
    public final int tagNo;
    public final Encodable base;
    public final int sequenceType;

    public TaggedObject(int explicitness, int tagClass, int tagNo, Encodable base, int sequenceType) {
        this.explicitness = explicitness;
        this.tagClass = tagClass;
        this.tagNo = tagNo;
        this.base = base;
        this.sequenceType = sequenceType;
    }

    public boolean isExplicit() {
        return explicitness == DECLARED_EXPLICIT || explicitness == PARSED_EXPLICIT;
    }
}
