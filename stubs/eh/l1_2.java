// Stand-in for WorkManager's foreground update task (named eh.l1_2 in the code): sets the work's foreground
// notification on the updater, then completes the future.
package eh;

import android.content.Context;
import java.util.UUID;

public class l1_2 implements Runnable {
    private final r8.j_2.Updater updater;
    private final s8.j_2 future;
    private final UUID id;
    private final h8.g_2 foregroundInfo;

    public l1_2(r8.j_2.Updater updater, s8.j_2 future, UUID id, h8.g_2 foregroundInfo, Context context) {
        this.updater = updater;
        this.future = future;
        this.id = id;
        this.foregroundInfo = foregroundInfo;
    }

    @Override
    public void run() {
        if (future.isCancelled()) {
            return;
        }
        updater.foreground.put(id, foregroundInfo);
        future.k(null);
    }
}
