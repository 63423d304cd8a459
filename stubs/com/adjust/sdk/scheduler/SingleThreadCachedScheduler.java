// Stand-in for Adjust's SingleThreadCachedScheduler (Adjust SDK, an AAR): tasks queue up and one
// thread at a time runs them; isTeardown stops it.
package com.adjust.sdk.scheduler;

import java.util.ArrayList;
import java.util.List;

public class SingleThreadCachedScheduler {
    public final List<Runnable> queue = new ArrayList<>();
    public volatile boolean isThreadProcessing;
    public volatile boolean isTeardown;

    /** Runs the task, catching what it throws so that the queue keeps going. */
    public void tryExecuteRunnable(Runnable task) {
        try {
            if (!isTeardown && task != null) {
                task.run();
            }
        } catch (Throwable t) {
            android.util.Log.e("Adjust", "Execution failed: " + t.getMessage());
        }
    }
}
