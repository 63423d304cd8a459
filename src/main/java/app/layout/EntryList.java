/*
 * Read-only list view over an ImmutableArrayMap that turns each key/value pair into a new
 * immutable Map.Entry on every get, with its size read from the map.
 */
package app.layout;

import java.util.AbstractMap;

import app.support2.SampleBox;

public final class EntryList extends BaseImmutableList {
    public final ImmutableArrayMap source;

    public EntryList(ImmutableArrayMap source) {
        this.source = source;
    }

    @Override
    public final Object get(int index) {
        ImmutableArrayMap outer = this.source;
        SampleBox.checkElementIndex(index, outer.size);
        // Keys and values are stored alternately.
        int valueIndex = index + index;
        Object key = outer.keysAndValues[valueIndex];
        // getClass throws NullPointerException for a null key, and the same check follows for the
        // value.
        key.getClass();
        Object value = outer.keysAndValues[valueIndex + 1];
        value.getClass();
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }

    @Override
    public final int size() {
        return this.source.size;
    }
}
