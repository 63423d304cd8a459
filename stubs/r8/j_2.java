// Stand-in for WorkManager's WorkForegroundRunnable (named r8.j_2 in the code): the worker, its spec and the
// foreground updater whose notification is set before an important worker starts; a completes once it is set.
package r8;

import android.content.Context;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class j_2 {
    public static final String g = "WorkForegroundRunnable";

    public final s8.j_2 a = new s8.j_2();
    public final Context b;
    public final Spec c;
    public final Worker d;
    public final Updater e;

    public j_2(Context context, Spec spec, Worker worker, Updater updater) {
        this.b = context;
        this.c = spec;
        this.d = worker;
        this.e = updater;
    }

    /** The work's spec: c is its worker's class name. */
    public static class Spec {
        public final String c;

        public Spec(String workerClassName) {
            this.c = workerClassName;
        }
    }

    /** The worker: e is set once it runs in the foreground, b holds its id. */
    public static class Worker {
        public volatile boolean e;
        public final Params b;

        public Worker(UUID id) {
            this.b = new Params(id);
        }
    }

    public static class Params {
        public final UUID a;

        public Params(UUID id) {
            this.a = id;
        }
    }

    /** Sets workers' foreground notifications on its task executor a; keeps the one set for each work id. */
    public static class Updater {
        public final TaskExecutor a;
        public final Map<UUID, h8.g_2> foreground = new ConcurrentHashMap<>();

        public Updater(Executor executor) {
            this.a = new TaskExecutor(executor);
        }
    }

    public static class TaskExecutor {
        private final Executor executor;

        public TaskExecutor(Executor executor) {
            this.executor = executor;
        }

        public void f(Runnable task) {
            executor.execute(task);
        }
    }
}
