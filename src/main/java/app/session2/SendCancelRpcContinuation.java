/*
 * Holds the suspended state of Pipeline.sendCancelRpc; on resumption it stores the result and
 * re-enters that method with itself as the continuation.
 */
package app.session2;

import session.Pipeline;

public final class SendCancelRpcContinuation extends coroutines.BaseContinuation {
    public int state;
    public final Pipeline this$0;
    public Object result;
    public String key;
    public Pipeline pipeline;
    public SessionReason stage;

    public SendCancelRpcContinuation(Pipeline pipeline, coroutines.BaseContinuation continuation) {
        super(continuation);
        this.this$0 = pipeline;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of state and keeps its lower bits before re-entering with null in
        // place of the original arguments.
        this.state |= Integer.MIN_VALUE;
        return this.this$0.sendCancelRpc(null, null, this);
    }
}
