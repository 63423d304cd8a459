package app.text;

/** Appends a value and a suffix to a builder that holds the prefix, and gives the whole text. */
public final class TextJoin {
    private TextJoin() {
    }

    public static String join(StringBuilder prefix, Object value, String suffix) {
        return prefix.append(value).append(suffix).toString();
    }
}
