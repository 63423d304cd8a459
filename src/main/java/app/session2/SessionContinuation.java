/*
 * Saves the offset, length and owner of a suspended StarterContext.runStep call.
 */
package app.session2;

import coroutines.BaseContinuation;

public final class SessionContinuation extends BaseContinuation {
    public Object result;
    public int state;
    public long savedOffset;
    public long savedLength;
    public StarterContext owner;
    public final StarterContext host;

    public SessionContinuation(StarterContext host, BaseContinuation completion) {
        super(completion);
        this.host = host;
    }

    /**
     * Stores the result, sets the sign bit of state and re-enters runStep on the host with 0 and
     * this continuation.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return StarterContext.runStep(this.host, (long) 0, this);
    }
}
