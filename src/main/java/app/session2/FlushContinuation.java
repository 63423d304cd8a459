package app.session2;

public final class FlushContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final CoordinatorContext owner;
    public Object result;
    public int state;
    public CoordinatorContext session;
    public String sessionId;
    public kotlinx.coroutines.sync.Mutex continuation;

    public FlushContinuation(CoordinatorContext owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumed call, so the gateway's stopSession(sessionId) resumes from
        // this frame's stored state.
        this.state |= Integer.MIN_VALUE;
        return owner.stopSession(null, this);
    }
}
