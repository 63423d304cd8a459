// Stand-in for the futures library's propagation: the completer gets the input future's value or
// failure when it completes.
package runner;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import java.util.concurrent.ExecutionException;

public final class TimeoutSupport {
    private TimeoutSupport() {
    }

    public static void attach(ListenableFuture<?> input, v4.FutureCallback completer) {
        input.addListener(() -> {
            try {
                completer.set(input.get());
            } catch (ExecutionException e) {
                completer.setException(e.getCause());
            } catch (Exception e) {
                completer.setException(e);
            }
        }, MoreExecutors.directExecutor());
    }
}
