// Stand-in for the futures library's clean-up step: cancels the scheduled task it holds.
package runner;

import java.util.concurrent.Future;

public final class CancelOnComplete implements Runnable {
    private final Future<?> task;
    public final int kind;

    public CancelOnComplete(Future<?> task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        task.cancel(true);
    }
}
