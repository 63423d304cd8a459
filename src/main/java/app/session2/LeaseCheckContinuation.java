package app.session2;

public final class LeaseCheckContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SessionLifecycle owner;
    public Object result;
    public int state;
    public SessionLifecycle viewModel;
    public StartLease sessionInfo;
    public kotlinx.coroutines.sync.Mutex callback;

    public LeaseCheckContinuation(SessionLifecycle owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as resumed, so isLeaseValid continues from the saved
        // state and fields.
        this.state |= Integer.MIN_VALUE;
        return owner.isLeaseValid(null, this);
    }
}
