// Stand-in for WorkManager's ConstraintTrackingWorker (androidx.work, an AAR): g its lock, h whether
// its constraints changed (then the work is retried), i the future that carries the worker's result.
package androidx.work.impl.workers;

import futures.SettableFuture;

public class ConstraintTrackingWorker {
    public final Object g = new Object();
    public volatile boolean h;
    public final SettableFuture<Object> i = new SettableFuture<>();
}
