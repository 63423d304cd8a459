package app.support2;

/** Kotlin's Result as Java sees it: the boxed failure that resumeWith and suspend returns carry. */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static Object failure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
