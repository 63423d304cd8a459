/*
 * Runs tasks one at a time, in posting order, on a single HandlerThread that starts lazily. submit
 * and post are aliases of execute, and remove is an alias of cancel.
 */
package com.alipay.ams.component.executor;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The SDK's one background thread. Tasks run in the order they are posted.
 */
public class BackgroundExecutor {
    private static Handler handler;

    /**
     * Synchronized so that concurrent first calls start only one thread; nothing here quits it.
     */
    private static synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ams-background");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void execute(Runnable task) {
        handler().post(task);
    }

    public static void submit(Runnable task) {
        execute(task);
    }

    public static void post(Runnable task) {
        execute(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        handler().postDelayed(task, delayMillis);
    }

    /**
     * Removes only pending posts of this same Runnable object; a task that is already running
     * still finishes.
     */
    public static void cancel(Runnable task) {
        handler().removeCallbacks(task);
    }

    public static void remove(Runnable task) {
        cancel(task);
    }
}
