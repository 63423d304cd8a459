/*
 * Continuation object for SessionLifecycle.applyLease; only owner is set here, and the other
 * fields are left for applyLease to fill between suspensions.
 */
package app.session2;

public final class WeStepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RecordingUtils config;
    public Object result;
    public final SessionLifecycle owner;
    public int label;
    public SessionLifecycle step;
    public kotlinx.coroutines.sync.Mutex flow;

    public WeStepContinuation(SessionLifecycle sessionLifecycle, kotlin.coroutines.jvm.internal.ContinuationImpl baseContinuation) {
        super(baseContinuation);
        owner = sessionLifecycle;
    }

    /**
     * Sets label's sign bit to mark a resumption, then re-enters applyLease with null and itself.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.applyLease(null, this);
    }
}
