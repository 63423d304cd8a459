package app.layout;

import executors.DefaultExecutor;
import java.util.concurrent.Executor;

/** The main-thread executor under the names its callers use (DefaultExecutor does the work). */
public final class MainThreadExecutor {
    private MainThreadExecutor() {
    }

    public static Executor get() {
        return DefaultExecutor.INSTANCE;
    }

    public static Executor executor() {
        return DefaultExecutor.INSTANCE;
    }
}
