package app.support2;

/** Kotlin's string concatenation of a prefix and a value that may be null. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
