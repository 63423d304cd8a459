package encoding;

/**
 * A sequence rebuilt from a tagged object's contents; flag 0 keeps the indefinite-length (BER) form, 1 the
 * definite-length one. cachedLength is the encoded length once computed, -1 before.
 */
public class LengthSequence extends ConstructedObject {
    public final int flag;
    public int cachedLength = -1;

    public LengthSequence(EncodedObject element, int flag) {
        super(element);
        this.flag = flag;
    }
}
