package app.support2;

/** Kotlin's Result as Java sees it: the boxed failure that resumeWith and suspend returns carry. */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static Object failure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /** Throws the failure that a resumed continuation's result carries; any other value passes. */
    public static void checkFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static void checkSuccess(Object result) {
        checkFailure(result);
    }
}
