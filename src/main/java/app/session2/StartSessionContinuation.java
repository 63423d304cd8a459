/*
 * Continuation object for SessionLifecycle.startSession2; invokeSuspend records the resumed value
 * and re-enters startSession2 with a null argument and this object.
 */
package app.session2;

import coroutines.BaseContinuation;
import kotlinx.coroutines.sync.Mutex;

public final class StartSessionContinuation extends BaseContinuation {
    public final SessionLifecycle owner;
    public String key;
    public Mutex collector;
    public Object result;
    public SessionLifecycle processor;
    public int labelBits;

    public StartSessionContinuation(SessionLifecycle servers, BaseContinuation continuation) {
        super(continuation);
        this.owner = servers;
    }

    /**
     * Whatever startSession2 returns is returned unchanged.
     */
    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.labelBits |= 0x80000000;
        return this.owner.startSession2(null, this);
    }
}
