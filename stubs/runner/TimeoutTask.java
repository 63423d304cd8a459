// Stand-in for the futures library's timeout: when it runs before the input future is done, the
// completer fails with a TimeoutException.
package runner;

import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

public final class TimeoutTask implements Runnable {
    private final v4.FutureCallback completer;
    private final Future<?> input;
    private final long timeoutMs;

    public TimeoutTask(v4.FutureCallback completer, Future<?> input, long timeoutMs) {
        this.completer = completer;
        this.input = input;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void run() {
        if (!input.isDone()) {
            completer.setException(new TimeoutException("Future[" + input + "] is not done within " + timeoutMs + " ms."));
        }
    }
}
