package app.support2;

/** Kotlin's addSuppressed: attaches a second failure to the first, unless they are the same. */
public final class Throwables {
    private Throwables() {
    }

    public static void attach(Throwable cause, Throwable other) {
        if (cause != other) {
            cause.addSuppressed(other);
        }
    }
}
