package app.layout;

/** A read-only map whose first size keys and values alternate in keysAndValues. */
public final class ImmutableArrayMap {
    public final Object[] keysAndValues;
    public final int size;

    public ImmutableArrayMap(Object[] keysAndValues, int size) {
        this.keysAndValues = keysAndValues;
        this.size = size;
    }
}
