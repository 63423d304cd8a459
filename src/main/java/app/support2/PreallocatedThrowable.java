/*
 * Keeps two shared instances, one with a writable stack trace and one without, and neither holds
 * an exception. When the build flag says to skip preallocation, both stay null.
 */
package app.support2;

public final class PreallocatedThrowable {
    public static PreallocatedThrowable fullInstance;
    public static PreallocatedThrowable stacklessInstance;
    public final RuntimeException exception;
    public final boolean writableStackTrace;

    static {
        if (BuildFlags.skipPreallocation) {
            fullInstance = null;
            stacklessInstance = null;
        } else {
            fullInstance = new PreallocatedThrowable(false, (RuntimeException) null);
            stacklessInstance = new PreallocatedThrowable(true, (RuntimeException) null);
        }
    }

    public PreallocatedThrowable(boolean writableStackTrace, RuntimeException runtimeException) {
        this.writableStackTrace = writableStackTrace;
        this.exception = runtimeException;
    }
}
