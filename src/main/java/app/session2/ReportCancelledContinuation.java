/*
 * Suspended-call frame for Pipeline.reportCancelled. Its fields hold that call's saved locals, and
 * invokeSuspend stores the resumed value and re-enters reportCancelled with this frame.
 */
package app.session2;

import coroutines.BaseContinuation;
import kotlinx.coroutines.sync.Mutex;
import session.Pipeline;

public final class ReportCancelledContinuation extends BaseContinuation {
    public final Pipeline owner;
    public String sessionId;
    public String key;
    public SessionReason metadata;
    public long timestampMs;
    public Object result;
    public Pipeline pipeline;
    public Mutex collector;
    public int labelBits;

    public ReportCancelledContinuation(Pipeline cancelGateway, BaseContinuation continuation) {
        super(continuation);
        this.owner = cancelGateway;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Setting the top bit marks a resumption, so reportCancelled continues from the state
        // saved in these fields.
        this.labelBits |= 0x80000000;
        return this.owner.reportCancelled(null, null, null, 0L, this);
    }
}
