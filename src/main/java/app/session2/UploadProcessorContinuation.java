/*
 * Coroutine frame that re-enters NameResolver.resolve after a suspension, holding a resolver, a
 * SessionState, two strings and one untyped local in L$0 to L$4.
 */
package app.session2;

import coroutines.BaseContinuation;

public final class UploadProcessorContinuation extends BaseContinuation {
    public NameResolver L$0;
    public SessionState L$1;
    public String L$2;
    public Object L$3;
    public String L$4;
    public int label;
    public Object result;
    public final NameResolver this$0;

    public UploadProcessorContinuation(final NameResolver this$0, final BaseContinuation p1) {
        super(p1);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Marking the resume in label lets resolve reuse this frame and continue from its saved
        // fields rather than its null argument.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resolve(null, this);
    }
}
