package app.support2;

/** Kotlin's Result helpers: d wraps a failure, g throws the failure a result holds. */
public final class KotlinResults {
    private KotlinResults() {
    }

    public static Object d(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    public static void g(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
