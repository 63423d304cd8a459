// Stand-in for CameraX's camera executor (named c_2 in the code): schedules jobs on one thread.
package o0;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class c_2 {
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public ScheduledFuture<?> schedule(Runnable job, long delay, TimeUnit unit) {
        return executor.schedule(job, delay, unit);
    }
}
