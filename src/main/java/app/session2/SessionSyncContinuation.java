/*
 * Resumes SessionLifecycle.serviceStartRequested, passing itself as the continuation.
 */
package app.session2;

import coroutines.BaseContinuation;
import kotlinx.coroutines.sync.Mutex;

/**
 * Saved state for a suspended SessionLifecycle.serviceStartRequested call, holding the request and a
 * Mutex.
 */
public final class SessionSyncContinuation extends BaseContinuation {
    public SessionLifecycle L$0;
    public SessionContext L$1;
    public Mutex L$2;
    public int label;
    public Object result;
    public final SessionLifecycle this$0;

    public SessionSyncContinuation(final SessionLifecycle this$0, final BaseContinuation p1) {
        super(p1);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit marks a resume, and the low bits keep the step to continue from.
        this.label |= Integer.MIN_VALUE;
        // The request argument is null; the saved one sits in L$1.
        return this.this$0.serviceStartRequested(null, this);
    }
}
