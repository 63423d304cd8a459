package unnamed;

/** Text helpers. */
public final class Texts {
    private Texts() {
    }

    /** Appends value and suffix and returns the text. */
    public static String appendToString(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
