package app.layout;

import java.util.AbstractList;

/**
 * A read-only list; one backed by an array gives it through internalArray, between
 * internalArrayStart and internalArrayEnd.
 */
public abstract class BaseImmutableList extends AbstractList<Object> {
    public Object[] internalArray() {
        return null;
    }

    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }

    /** Copies the elements to the start of dst; returns how many were written. */
    public int copyIntoArray(Object[] dst) {
        int count = size();
        for (int i = 0; i < count; i++) {
            dst[i] = get(i);
        }
        return count;
    }
}
