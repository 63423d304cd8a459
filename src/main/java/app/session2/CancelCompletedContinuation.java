package app.session2;

import coroutines.BaseContinuation;
import kotlinx.coroutines.sync.Mutex;

/** Continuation of SessionLifecycle.cancelCompleted. */
public final class CancelCompletedContinuation extends BaseContinuation {
    public final SessionLifecycle owner;
    public Object result;
    public int label;
    public Mutex cursor;
    public SessionLifecycle state;
    public String key;

    public CancelCompletedContinuation(SessionLifecycle session2, BaseContinuation continuation) {
        super(continuation);
        owner = session2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label marks a resumption, so cancelCompleted continues from its saved state
        // instead of starting over.
        label |= Integer.MIN_VALUE;
        return owner.cancelCompleted(null, this);
    }
}
