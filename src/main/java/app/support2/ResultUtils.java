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

    /**
     * A future that the resolver completes through the completer it is handed (the futures
     * library's getFuture); the resolver's answer only labels it.
     */
    public static java.util.concurrent.CompletableFuture<Object> getFuture(persistence.LifecycleListener resolver) {
        java.util.concurrent.CompletableFuture<Object> future = new java.util.concurrent.CompletableFuture<>();
        resolver.withTimeout(new v4.FutureCallback() {
            @Override
            public boolean set(Object value) {
                return future.complete(value);
            }

            @Override
            public boolean setException(Throwable error) {
                return future.completeExceptionally(error);
            }
        });
        return future;
    }

    public static void checkSuccess(Object result) {
        checkFailure(result);
    }
}
