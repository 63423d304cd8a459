/*
 * Coroutine frame for NameResolver.finalizeUpload, which keeps a resolver, an upload target, a
 * session state, a string and an upload attempt in L$0 to L$4 while suspended.
 */
package app.session2;

import coroutines.BaseContinuation;

public final class UploadFinalizeContinuation extends BaseContinuation {
    public NameResolver L$0;
    public UploadTarget L$1;
    public SessionState L$2;
    public String L$3;
    public UploadAttempt L$4;
    public int label;
    public Object result;
    public final NameResolver this$0;

    public UploadFinalizeContinuation(final NameResolver this$0, final BaseContinuation p1) {
        super(p1);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit flags a resume, so finalizeUpload works from these saved values rather than
        // its null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.finalizeUpload(null, null, null, null, this);
    }
}
