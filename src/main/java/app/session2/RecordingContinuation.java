package app.session2;

public final class RecordingContinuation extends ks.c_2 {
    public final SessionLifecycle owner;
    public Object result;
    public int state;
    public String sessionId;
    public SessionLifecycle viewModel;
    public ot.c_2 continuation;
    public FailureReason frame;

    public RecordingContinuation(SessionLifecycle owner, ks.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this frame as resumed, so transitionToFailed is re-entered
        // with it and continues from the saved state and fields.
        this.state |= Integer.MIN_VALUE;
        return owner.transitionToFailed(null, null, this);
    }
}
