// Stand-in for the transport library's work initializer (named ContextRescheduler in the code): it schedules
// an upload for every context that still holds events in the store.
package uploading;

import transport.TransportContexts;

public class ContextRescheduler {
    public final Object store;
    public final WorkScheduler scheduler;

    public ContextRescheduler(Object store, WorkScheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }

    /** Schedules the upload of one context's events. */
    public interface WorkScheduler {
        void schedule(TransportContexts context, int attemptNumber, boolean force);
    }
}
