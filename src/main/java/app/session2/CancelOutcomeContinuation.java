/*
 * Continuation object for Pipeline.handleCancelOutcome; on resume it stores the incoming value and
 * re-enters that method with this object as its continuation.
 */
package app.session2;

import coroutines.BaseContinuation;
import session.Pipeline;

public final class CancelOutcomeContinuation extends BaseContinuation {
    public final Pipeline owner;
    public NamedValue session;
    public Object input;
    public SessionReason metadata;
    public long timestampMs;
    public Object result;
    public Pipeline pipeline;
    public int labelBits;

    public CancelOutcomeContinuation(Pipeline cancelGateway, BaseContinuation continuation) {
        super(continuation);
        this.owner = cancelGateway;
    }

    /**
     * ORing 0x80000000 sets only the sign bit and keeps the lower bits, so a labelBits of 2
     * becomes 0x80000002 before the call.
     */
    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.labelBits |= 0x80000000;
        return this.owner.handleCancelOutcome(null, null, null, 0L, this);
    }
}
