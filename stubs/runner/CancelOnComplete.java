// Stand-in for the futures library's clean-up step: cancels the scheduled task it holds.
package runner;

import java.util.concurrent.Future;

public final class CancelOnComplete implements Runnable {
    private final Future<?> task;

    public CancelOnComplete(Future<?> task, int kind) {
        this.task = task;
    }

    @Override
    public void run() {
        task.cancel(true);
    }
}
