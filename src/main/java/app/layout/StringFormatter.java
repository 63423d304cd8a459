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

    /** Stores a string in the preferences (applied in the background). */
    public static void putString(android.content.SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
