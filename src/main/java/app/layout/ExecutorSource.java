package app.layout;

import java.util.concurrent.Executor;

/** The direct executor: a listener given it runs on the thread that completes the future. */
public final class ExecutorSource {
    private static final Executor DIRECT = Runnable::run;

    private ExecutorSource() {
    }

    public static Executor get() {
        return DIRECT;
    }
}
