/*
 * Coroutine frame for NameResolver.retry that keeps a SessionState and an Exception in L$0 and L$1
 * across a suspension.
 */
package app.session2;

import coroutines.BaseContinuation;

public final class UploadRetryContinuation extends BaseContinuation {
    public SessionState L$0;
    public Exception L$1;
    public int label;
    public Object result;
    public final NameResolver this$0;

    public UploadRetryContinuation(final NameResolver this$0, final BaseContinuation p1) {
        super(p1);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The set sign bit tells retry that this is a resume, so it restores its state from these
        // fields.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.retry(null, null, null, this);
    }
}
