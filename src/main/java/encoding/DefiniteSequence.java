package encoding;

import java.util.List;

/** A sequence in definite-length (DER) form. */
public class DefiniteSequence extends ConstructedObject {
    public DefiniteSequence(List<EncodedObject> elements) {
        super(elements);
    }

    public DefiniteSequence(EncodedObject element) {
        super(element);
    }
}
