package app.session2;

public final class ContextPhaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SessionContext request;
    public Object result;
    public final SessionLifecycle owner;
    public int label;
    public SessionLifecycle step;
    public kotlinx.coroutines.sync.Mutex flow;

    public ContextPhaseContinuation(SessionLifecycle sessionLifecycle, kotlin.coroutines.jvm.internal.ContinuationImpl baseContinuation) {
        super(baseContinuation);
        owner = sessionLifecycle;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the sign bit marks this call to contextPhaseCompleted as a resume, not a fresh
        // start.
        label |= Integer.MIN_VALUE;
        return owner.contextPhaseCompleted(null, this);
    }
}
