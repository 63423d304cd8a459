/*
 * Saved state for resuming PixelCopyCapturer.buildCaptureResult after it suspends: spilled locals,
 * the resumed value and the step label.
 */
package app.capture;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.frame.FrameCaptureRequest;

import es.ResultWrapper;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class BuildCaptureResultContinuation extends ContinuationImpl {
    public PixelCopyCapturer spilledCapturer;
    public FrameCaptureRequest request;
    public PixelCopyOutcome payload;
    public PixelCopySuccess bitmapSuccess;
    public long spilledLong;
    public Object result;
    public int label;
    public final PixelCopyCapturer owner;

    public BuildCaptureResultContinuation(PixelCopyCapturer pixelCopyCapturer, ContinuationImpl continuation) {
        super(continuation);
        this.owner = pixelCopyCapturer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label flags this continuation as resuming, so buildCaptureResult
        // can tell a resume from a fresh call.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.buildCaptureResult(null, null, null, 0L, this);
        // A suspension marker passes through untouched; any finished value is wrapped in
        // ResultWrapper for the caller.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new ResultWrapper(outcome);
    }
}
