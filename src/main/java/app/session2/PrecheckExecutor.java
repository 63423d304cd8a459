/*
 * Executor that runs a task in one of three ways chosen by mode: 0 starts a new daemon thread with
 * a fixed name, 1 hands it to the shared IO executor, and any other value runs it on the calling
 * thread.
 */
package app.session2;

import java.util.concurrent.Executor;
import tasks.TaskExecutors;

public final class PrecheckExecutor implements Executor {
    public final int mode;

    public PrecheckExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                Thread thread = new Thread(runnable, "UXCam-StartupPrecheck");
                // As a daemon, this thread does not keep the JVM running once other threads
                // finish.
                thread.setDaemon(true);
                thread.start();
                return;
            case 1:
                TaskExecutors.getInstance().delegate.ioExecutor.execute(runnable);
                return;
            default:
                // Runs synchronously, so any exception from the task reaches the caller of
                // execute.
                runnable.run();
                return;
        }
    }
}
