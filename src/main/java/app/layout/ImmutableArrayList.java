/*
 * Read-only list over an array in which only the first length slots count; the internal accessors
 * expose that array and the range 0 to length for bulk copying.
 */
package app.layout;

import app.support2.SampleBox;

public final class ImmutableArrayList extends BaseImmutableList {
    /**
     * EMPTY holds a zero-length array and a length of 0.
     */
    public static final ImmutableArrayList EMPTY = new ImmutableArrayList(new Object[0], 0);

    public final transient Object[] elements;
    /**
     * This may be smaller than elements.length; reads and copies stop here.
     */
    public final transient int length;

    public ImmutableArrayList(Object[] storage, int length) {
        this.elements = storage;
        this.length = length;
    }

    // ----- read-only list operations -----

    @Override
    public final Object get(int index) {
        SampleBox.checkElementIndex(index, this.length);
        Object element = this.elements[index];
        // A null element makes getClass throw NullPointerException.
        element.getClass();
        return element;
    }

    @Override
    public final int size() {
        return this.length;
    }

    // ----- backing-array accessors -----

    @Override
    public final int internalArrayEnd() { return length; }
    @Override
    public final int internalArrayStart() { return 0; }
    @Override
    public final Object[] internalArray() { return elements; }

    @Override
    public final int copyIntoArray(Object[] dst) {
        // dst must have room for length items from index 0; the number copied is returned.
        System.arraycopy(this.elements, 0, dst, 0, this.length);
        return this.length;
    }
}
