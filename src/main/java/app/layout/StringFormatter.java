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

    /** A session key as its folder name; a null key reads "null". */
    public static String format(String key) {
        return String.valueOf(key);
    }

    /** Stores a string in the preferences (applied in the background). */
    public static void putString(android.content.SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** The three parts joined. */
    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /** The four parts joined. */
    public static String concatFour(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    /** The parts joined in order. */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
