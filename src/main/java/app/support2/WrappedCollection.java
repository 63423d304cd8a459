package app.support2;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/**
 * The values of one key of a {@link LoadException} map, as a view of the collection that holds
 * them (read-only); ancestor is the view this one was taken from, or null.
 */
public class WrappedCollection extends AbstractCollection {
    public final LoadException map;
    public final Object key;
    public final Collection delegate;
    public final WrappedCollection ancestor;

    public WrappedCollection(LoadException map, Object key, Collection delegate, WrappedCollection ancestor) {
        this.map = map;
        this.key = key;
        this.delegate = delegate;
        this.ancestor = ancestor;
    }

    @Override
    public Iterator iterator() {
        return java.util.Collections.unmodifiableCollection(delegate).iterator();
    }

    @Override
    public int size() {
        return delegate.size();
    }

    /** Called when this view goes from empty to one value: its values are entered in the map. */
    public void onFirstAdd() {
        if (ancestor != null) {
            ancestor.onFirstAdd();
        } else {
            map.map.put(key, delegate);
        }
    }
}
