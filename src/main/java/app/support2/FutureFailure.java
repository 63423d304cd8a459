/*
 * Wraps the throwable behind a failed future; the static block builds one instance when the class
 * loads.
 */
package app.support2;

public final class FutureFailure {
    public final Throwable cause;

    static {
        new FutureFailure(new com.google.android.gms.internal.play_billing.g2_2("Failure occurred while trying to finish a future.", 2));
    }

    public FutureFailure(Throwable th) {
        // getClass makes a null cause fail at once.
        th.getClass();
        this.cause = th;
    }
}
