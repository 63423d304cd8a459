/*
 * Saves the sender, target, mutex and progress of a suspended
 * SessionLifecycle.verificationCompleted call so it can resume.
 */
package app.session2;

import coroutines.BaseContinuation;
import kotlinx.coroutines.sync.Mutex;

public final class SendContinuation extends BaseContinuation {
    public SessionLifecycle sender;
    public SessionContext target;
    public Mutex request;
    public Object result;
    public int state;
    public final SessionLifecycle host;

    public SendContinuation(SessionLifecycle host, BaseContinuation completion) {
        super(completion);
        this.host = host;
    }

    /**
     * Stores the result, sets the sign bit of state and re-enters verificationCompleted with a
     * null argument and this continuation.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.host.verificationCompleted(null, this);
    }
}
