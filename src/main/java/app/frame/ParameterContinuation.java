/*
 * Carries resume state for TaggedDelegate.captureScreenshot. invokeSuspend records the value it is
 * resumed with and sets the top bit of label. It then calls captureScreenshot again with itself as
 * the continuation and null, zero or false for every other argument.
 */
package app.frame;

/** Continuation state for {@link app.telemetry.TaggedDelegate#captureScreenshot}. */
public final class ParameterContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /** The result passed on resumption. */
    public Object result;

    /** Resumption label. */
    public int label;

    public final app.telemetry.TaggedDelegate source;

    public ParameterContinuation(
        app.telemetry.TaggedDelegate resultValue,
        kotlin.coroutines.jvm.internal.ContinuationImpl bc) {
        super(bc);
        this.source = resultValue;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.captureScreenshot(
            null,
            null, 0, 0, null, null, null, null, false,
            this);
    }
}
