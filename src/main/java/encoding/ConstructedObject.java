package encoding;

import java.util.Collections;
import java.util.List;

/** A constructed DER object: its elements in order. */
public abstract class ConstructedObject extends EncodedObject {
    public final List<EncodedObject> elements;

    protected ConstructedObject(List<EncodedObject> elements) {
        this.elements = elements;
    }

    protected ConstructedObject(EncodedObject element) {
        this(Collections.singletonList(element));
    }
}
