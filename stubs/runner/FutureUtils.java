// Stand-in for CameraX's future chain (FutureChain.from): a future that listeners can be added to,
// each run on its executor once the future completes.
package runner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class FutureUtils {
    private final CompletableFuture<Object> future;

    private FutureUtils(CompletableFuture<Object> future) {
        this.future = future;
    }

    public static FutureUtils from(CompletableFuture<Object> future) {
        return new FutureUtils(future);
    }

    public void addListener(Runnable listener, Executor executor) {
        future.whenCompleteAsync((value, error) -> listener.run(), executor);
    }
}
