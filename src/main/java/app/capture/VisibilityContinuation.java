package app.capture;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VisibilityContinuation extends ContinuationImpl {
    public PixelCopyCapturer spilledCapturer;
    public boolean spilledFlag;
    public Object result;
    public int label;
    public final PixelCopyCapturer owner;

    public VisibilityContinuation(PixelCopyCapturer pixelCopyCapturer, ContinuationImpl continuation) {
        super(continuation);
        this.owner = pixelCopyCapturer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The top bit of label flags a resumption to collectSurfaceTargets; the spilled fields hold its
        // state.
        return this.owner.collectSurfaceTargets(null, this);
    }
}
