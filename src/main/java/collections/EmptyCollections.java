/*
 * A read-only empty list: size is always zero, so every get throws.
 */
package collections;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The one shared empty list.
 */
public final class EmptyCollections extends AbstractList<Object> implements RandomAccess, Serializable {
    /**
     * The constructor is private, so this is the only instance.
     */
    public static final EmptyCollections INSTANCE = new EmptyCollections();

    private EmptyCollections() {
    }

    @Override
    public Object get(int index) {
        // Any index, negative included, is out of range for a list of size zero.
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
