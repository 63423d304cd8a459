/*
 * Continuation object for SessionLifecycle.stopSession, holding values across its suspension and
 * re-entering it when resumed.
 */
package app.session2;

import coroutines.BaseContinuation;
import kotlinx.coroutines.sync.Mutex;

public final class EncoderContinuation extends BaseContinuation {
    public SessionLifecycle encoder;
    public StopReason request;
    public Mutex continuation;
    public Object result;
    public int label;
    public final SessionLifecycle owner;

    public EncoderContinuation(SessionLifecycle owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before stopSession is called again with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.stopSession(null, this);
    }
}
