package unnamed;

/** The hash step that data classes outline for a nullable string field. */
public final class HashCombiner {
    private HashCombiner() {
    }

    /** Adds the string's hash (0 for null) to a running hash and multiplies by m. */
    public static int combine(int hash, int m, String value) {
        return (hash + (value == null ? 0 : value.hashCode())) * m;
    }
}
