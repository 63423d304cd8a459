package app.support2;

/**
 * A map from keys to collections of values, counting the values of all keys.
 */
public class LoadException {
    /** The number of values under all keys. */
    public int totalSize;
}
