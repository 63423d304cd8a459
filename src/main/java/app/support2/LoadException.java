package app.support2;

/**
 * A map from keys to collections of values, counting the values of all keys.
 */
public class LoadException {
    /** The number of values under all keys. */
    public int totalSize;

    /** The values of each key. */
    public final java.util.Map<Object, java.util.Collection> map = new java.util.HashMap<>();
}
