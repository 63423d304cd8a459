/*
 * Resume state for PixelCopyCapturer.processOverlays, including a spilled Collection and long; on
 * resume it sets label's sign bit and re-enters processOverlays with this object.
 */
package app.capture;

import java.util.Collection;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectionContinuation extends ContinuationImpl {
    public PixelCopyCapturer spilledCapturer;
    public Object spilledFirst;
    public Object spilledSecond;
    public Collection spilledCollection;
    public long spilledLong;
    public Object result;
    public int label;
    public final PixelCopyCapturer owner;

    public CollectionContinuation(PixelCopyCapturer pixelCopyCapturer, ContinuationImpl continuation) {
        super(continuation);
        this.owner = pixelCopyCapturer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Returns the outcome of processOverlays unwrapped, whether it is a value or the
        // suspension marker.
        return this.owner.processOverlays(null, null, null, this);
    }
}
