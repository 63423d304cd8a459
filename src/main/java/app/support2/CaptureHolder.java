/*
 * Static argument checks that throw with the caller's message: a null value raises
 * NullPointerException, a false condition IllegalArgumentException.
 */
package app.support2;

/** Argument checks that fail with the given message. */
public final class CaptureHolder {
    private CaptureHolder() {
    }

    /**
     * Returns the value it checked, so the check can wrap an assignment or argument.
     */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /**
     * The message comes first here, the condition second.
     */
    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
