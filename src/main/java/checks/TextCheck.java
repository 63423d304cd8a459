package checks;

/**
 * Checks on text values.
 */
public final class TextCheck {
    private TextCheck() {
    }

    /** True for null or empty text. */
    public static boolean check(String text) {
        return text == null || text.isEmpty();
    }
}
