/*
 * Resume state for PixelCopyCapturer.collectLayerIds: the capturer, two spilled objects, a spilled
 * long, the resumed value and the step label.
 */
package app.capture;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectLayerIdsContinuation extends ContinuationImpl {
    public PixelCopyCapturer spilledCapturer;
    public Object spilledFirst;
    public Object spilledSecond;
    public long spilledLong;
    public Object result;
    public int label;
    public final PixelCopyCapturer owner;

    public CollectLayerIdsContinuation(PixelCopyCapturer pixelCopyCapturer, ContinuationImpl continuation) {
        super(continuation);
        this.owner = pixelCopyCapturer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Unlike the capture continuations, the outcome is returned as is, with no ResultWrapper.
        return this.owner.collectLayerIds(null, null, this);
    }
}
