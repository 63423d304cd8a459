/*
 * Creates threads whose name and settings depend on the kind passed to the constructor: two kinds
 * make daemon threads, and any other value makes a plain thread.
 */
package app.session2;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    private final int kind;
    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    public Thread newThread(Runnable r) {
        switch (kind) {
            case 1: {
                Thread thread;
                thread = new Thread(r, "ScreenVideoController-Init");
                thread.setDaemon(true);
                return thread;
            }
            case 0: {
                Thread thread;
                thread = new Thread(r, "uxcam-pipeline-teardown");
                thread.setDaemon(true);
                // Priority 4 sits one step below Thread.NORM_PRIORITY, which is 5.
                thread.setPriority(4);
                return thread;
            }
            // Any other kind yields a non-daemon thread, which keeps the JVM running until its
            // task ends.
            default: {
                Thread thread = new Thread(r, "UXCam-ActivityStart");
                return thread;
            }
        }
    }
}
