package app.session2;

import coroutines.BaseContinuation;
import kotlinx.coroutines.sync.Mutex;

public final class StopCompletedSuspend extends BaseContinuation {
    public final SessionLifecycle owner;
    public Mutex mutex;
    public Object result;
    public SessionLifecycle lifecycle;
    public int labelBits;

    public StopCompletedSuspend(SessionLifecycle servers, BaseContinuation continuation) {
        super(continuation);
        this.owner = servers;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Setting the top bit marks a resumption, so stopCompleted continues from the state saved
        // here.
        this.labelBits |= 0x80000000;
        return this.owner.stopCompleted(this);
    }
}
