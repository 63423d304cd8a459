/*
 * Wraps a list iterator over a WrappedCollection's delegate list so that each operation defined
 * here calls checkValid before forwarding to the delegate. Inserts also keep the parent map's
 * totalSize in step and call onFirstAdd when the parent was empty.
 */
package app.support2;

import java.util.List;
import java.util.ListIterator;

public final class WrappedListIterator
extends AbstractWrappedIterator
implements ListIterator {
    public final WrappedCollection parent;

    public WrappedListIterator(WrappedCollection wrappedCollection) {
        super(wrappedCollection);
        this.parent = wrappedCollection;
    }

    /**
     * The delegate starts at the given index, so the first next() returns the element at that
     * position.
     */
    public WrappedListIterator(WrappedCollection wrappedCollection, int index) {
        super(wrappedCollection, ((List)wrappedCollection.delegate).listIterator(index));
        this.parent = wrappedCollection;
    }

    @Override
    public final void add(Object object) {
        // Emptiness must be read before the insert, because afterwards the parent is no longer
        // empty and the first-add case would be lost.
        boolean bl = this.parent.isEmpty();
        checkValid();
        ((ListIterator)this.delegate).add(object);
        // The insert goes straight to the delegate, so the map's shared total is raised by one
        // here.
        this.parent.map.totalSize++;
        if (bl) {
            this.parent.onFirstAdd();
        }
    }

    @Override
    public final boolean hasPrevious() {
        checkValid();
        return ((ListIterator)this.delegate).hasPrevious();
    }

    @Override
    public final int nextIndex() {
        checkValid();
        return ((ListIterator)this.delegate).nextIndex();
    }

    @Override
    public final Object previous() {
        checkValid();
        return ((ListIterator)this.delegate).previous();
    }

    @Override
    public final int previousIndex() {
        checkValid();
        return ((ListIterator)this.delegate).previousIndex();
    }

    @Override
    public final void set(Object object) {
        checkValid();
        ((ListIterator)this.delegate).set(object);
    }
}
