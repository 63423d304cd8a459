package text;

/** Ends a data class's toString text: the last value and the closing character. */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static String finish(StringBuilder sb, boolean value, char end) {
        return sb.append(value).append(end).toString();
    }
}
