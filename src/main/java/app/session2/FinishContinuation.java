/*
 * Resumption object for SessionUploader.finishUpload: when resumed it stores the incoming result,
 * sets the top bit of state, and calls finishUpload again with null and itself as the
 * continuation.
 */
package app.session2;

public final class FinishContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SessionUploader owner;
    public Object result;
    public int state;
    public String sessionId;

    public FinishContinuation(SessionUploader owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.finishUpload(null, this);
    }
}
