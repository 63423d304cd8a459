/*
 * Resumption object for SessionLifecycle.transitionToFailed: when resumed it stores the incoming
 * result, sets the top bit of state, and calls transitionToFailed again with two null arguments
 * and itself; its other fields are not touched here.
 */
package app.session2;

public final class RecordingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SessionLifecycle owner;
    public Object result;
    public int state;
    public String sessionId;
    public SessionLifecycle viewModel;
    public kotlinx.coroutines.sync.Mutex continuation;
    public FailureReason frame;

    public RecordingContinuation(SessionLifecycle owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.transitionToFailed(null, null, this);
    }
}
