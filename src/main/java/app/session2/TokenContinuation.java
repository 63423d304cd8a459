/*
 * Resumption object for SessionUploader.fetchToken: when resumed it stores the incoming result,
 * sets the top bit of state, and calls fetchToken again with null and itself.
 */
package app.session2;

public final class TokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SessionUploader owner;
    public Object result;
    public int state;
    public String key;

    public TokenContinuation(SessionUploader owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.fetchToken(null, this);
    }
}
