package app.session2;

import coroutines.BaseContinuation;

/**
 * Holds a suspended process call. The key, session, listener and the two flags are kept across the
 * suspension.
 */
public final class ProcessContinuation extends BaseContinuation {
    public CoordinatorContext processor;
    public String key;
    public Object session;
    public Object result;
    public UploadCompleteListener config;
    public boolean isRetry;
    public boolean forceFlush;
    public Object result2;
    public int state;
    public final CoordinatorContext host;

    public ProcessContinuation(CoordinatorContext host, BaseContinuation completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resumed value goes into result2, not into the separate result field.
        this.result2 = result;
        this.state |= Integer.MIN_VALUE;
        // Only this continuation carries data back; every other argument is null or false.
        return this.host.process(null, null, false, null, false, null, this);
    }
}
