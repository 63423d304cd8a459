/*
 * Throws when a condition is false: checkArgument an IllegalArgumentException with no message,
 * checkState an IllegalStateException carrying the given message.
 */
package app.layout;

/** Argument and state preconditions. */
public final class Checks {
    private Checks() {
    }

    public static void checkArgument(boolean valid) {
        if (!valid) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(String message, boolean valid) {
        if (!valid) {
            throw new IllegalStateException(message);
        }
    }
}
