/*
 * Coroutine frame that re-enters SessionVerifier2.reverifyTokens after a suspension; L$0 keeps a
 * string local of that call alive while the call is suspended.
 */
package app.session2;

import coroutines.BaseContinuation;

public final class FrameProcessorContinuation extends BaseContinuation {
    public String L$0;
    public int label;
    public Object result;
    public final SessionVerifier2 this$0;

    public FrameProcessorContinuation(final SessionVerifier2 this$0, final BaseContinuation p1) {
        super(p1);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit marks a resume, so reverifyTokens reuses this frame instead of wrapping it
        // in a new one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.reverifyTokens(null, null, this);
    }
}
