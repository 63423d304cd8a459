/*
 * Keeps the resumption state for LegacyDrawCapture's capture call: invokeSuspend records the
 * delivered result, marks label, and calls capture again with itself as the continuation.
 */
package app.capture;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import es.ResultWrapper;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class LegacyDrawCaptureContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LegacyDrawCapture capture;

    public LegacyDrawCaptureContinuation(LegacyDrawCapture legacyDrawCapture, ContinuationImpl continuation) {
        super(continuation);
        this.capture = legacyDrawCapture;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome = ((app.frame.CaptureStrategy) this.capture).capture(null, null, this);
        // A suspended marker passes through untouched so the caller keeps waiting; any other
        // outcome is wrapped in ResultWrapper.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new ResultWrapper(outcome);
    }
}
