package app.frame;

import android.graphics.Canvas;

/** Continuation state for {@link occlusion.OcclusionRenderer#renderFrame}. */
public final class PixelCopyContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /** The activity reference kept across suspension. */
    public FrameCaptureRequest context;

    /** Canvas kept across suspension. */
    public Canvas canvas;

    /** Renderer kept across suspension. */
    public occlusion.OcclusionRenderer renderer;

    /** The renderer whose suspend call this continuation belongs to. */
    public final occlusion.OcclusionRenderer owner;

    public PixelCopyContinuation(
        occlusion.OcclusionRenderer owner,
        kotlin.coroutines.jvm.internal.ContinuationImpl bc) {
        super(bc);
        this.owner = owner;
    }
    /**
     * Frame state kept across suspension.
     */
    public CapturedFrame step;

    /** The result passed on resumption. */
    public Object result;

    /** Resumption label. */
    public int label;

    /**
     * Resumes {@link occlusion.OcclusionRenderer#renderFrame} with this state.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit so renderFrame sees a resumption of this state.
        this.label |= Integer.MIN_VALUE;
        // renderFrame is static and takes the owner first. The three nulls stand in for arguments
        // that are held in the fields above.
        return occlusion.OcclusionRenderer.renderFrame(owner, null, null, null, this);
    }
}
