// Stand-in for Firebase's ExecutorsRegistrar: the shared background, lite and blocking executors.
package com.google.firebase.concurrent;

import android.os.Process;

import components.LazyValue;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Lazily built scheduled pools whose thread factory names, prioritizes and daemonizes each thread;
 * Firebase's factory also sets a StrictMode thread policy where given, this one none.
 */
public final class ExecutorsRegistrar {
    /** Background executor, one thread per core. */
    public static final LazyValue a = new LazyValue(() -> Executors.newScheduledThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()),
            factory("Firebase Background", Process.THREAD_PRIORITY_BACKGROUND)));
    /** Blocking executor for I/O, threads created as needed. */
    public static final LazyValue b = new LazyValue(() -> Executors.newScheduledThreadPool(
            4, factory("Firebase Blocking", Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_LESS_FAVORABLE)));
    /** Lite executor for short tasks. */
    public static final LazyValue c = new LazyValue(() -> Executors.newScheduledThreadPool(
            Math.max(1, Runtime.getRuntime().availableProcessors()), factory("Firebase Lite", Process.THREAD_PRIORITY_DEFAULT)));

    private ExecutorsRegistrar() {
    }

    private static ThreadFactory factory(final String prefix, final int priority) {
        final AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(() -> {
                Process.setThreadPriority(priority);
                runnable.run();
            }, prefix + " Thread #" + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        };
    }
}
