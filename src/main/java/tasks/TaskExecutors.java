package tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The process's shared task executors; the startup precheck runs its IO work on ioExecutor. */
public final class TaskExecutors {
    private static volatile TaskExecutors instance;

    /** The executors in use. */
    public final Delegate delegate = new Delegate();

    private TaskExecutors() {
    }

    public static TaskExecutors getInstance() {
        if (instance == null) {
            synchronized (TaskExecutors.class) {
                if (instance == null) instance = new TaskExecutors();
            }
        }
        return instance;
    }

    /** A pool of four threads for disk and network work. */
    public static final class Delegate {
        public final Executor ioExecutor;

        Delegate() {
            ExecutorService pool = Executors.newFixedThreadPool(4);
            this.ioExecutor = pool;
        }
    }
}
