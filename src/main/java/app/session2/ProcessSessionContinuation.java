/*
 * Continuation object for SessionHandler.process. On resume it records the value, sets the sign
 * bit of labelBits and calls process again with a null argument and itself as the continuation.
 */
package app.session2;

import coroutines.BaseContinuation;
import kotlinx.coroutines.sync.Mutex;

public final class ProcessSessionContinuation extends BaseContinuation {
    public final SessionHandler owner;
    public RecordingSession session;
    public String key;
    public SessionHandler handler;
    public String tag;
    public String value;
    public Mutex state;
    public Object result;
    public int labelBits;

    public ProcessSessionContinuation(SessionHandler sessionHandler, BaseContinuation continuation) {
        super(continuation);
        this.owner = sessionHandler;
    }

    /**
     * Whatever process returns, including a suspension marker, is returned unchanged.
     */
    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.labelBits |= 0x80000000;
        return this.owner.process(null, this);
    }
}
