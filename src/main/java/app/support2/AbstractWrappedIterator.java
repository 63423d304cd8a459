package app.support2;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

/**
 * An iterator over the values of a {@link WrappedCollection}; a removal through it keeps the
 * map's total size in step.
 */
public abstract class AbstractWrappedIterator implements Iterator {
    public final Iterator delegate;
    public final Collection originalDelegate;
    private final WrappedCollection collection;

    public AbstractWrappedIterator(WrappedCollection collection) {
        this(collection, collection.delegate instanceof List
                ? ((List) collection.delegate).listIterator()
                : collection.delegate.iterator());
    }

    public AbstractWrappedIterator(WrappedCollection collection, Iterator delegate) {
        this.collection = collection;
        this.originalDelegate = collection.delegate;
        this.delegate = delegate;
    }

    /** Throws when the collection no longer holds the values this iterator was taken over. */
    public final void checkValid() {
        if (collection.delegate != originalDelegate) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public boolean hasNext() {
        checkValid();
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        checkValid();
        return delegate.next();
    }

    @Override
    public void remove() {
        delegate.remove();
        collection.map.totalSize--;
    }
}
