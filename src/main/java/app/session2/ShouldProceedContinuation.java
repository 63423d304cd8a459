package app.session2;

import coroutines.BaseContinuation;
import kotlinx.coroutines.sync.Mutex;

public final class ShouldProceedContinuation extends BaseContinuation {
    public final SessionLifecycle owner;
    public String key;
    public Mutex frame;
    public Object result;
    public SessionLifecycle session;
    public int labelBits;

    public ShouldProceedContinuation(SessionLifecycle servers, BaseContinuation continuation) {
        super(continuation);
        this.owner = servers;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Setting the top bit marks a resumption, so shouldProceed continues from the state saved
        // in these fields.
        this.labelBits |= 0x80000000;
        return this.owner.shouldProceed(null, this);
    }
}
