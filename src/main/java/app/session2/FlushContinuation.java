package app.session2;

public final class FlushContinuation extends ks.c_2 {
    public final CoordinatorContext owner;
    public Object result;
    public int state;
    public CoordinatorContext session;
    public String sessionId;
    public ot.c_2 continuation;

    public FlushContinuation(CoordinatorContext owner, ks.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumed call, so flushSession resumes from this frame's stored
        // state.
        this.state |= Integer.MIN_VALUE;
        return owner.flushSession(null, this);
    }
}
