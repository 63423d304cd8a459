package app.layout;

/**
 * Ends a log line with a count and its unit.
 */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static String format(int count, String unit, StringBuilder builder) {
        builder.append(count);
        builder.append(unit);
        return builder.toString();
    }
}
