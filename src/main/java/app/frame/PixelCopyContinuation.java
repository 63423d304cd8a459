package app.frame;

import android.graphics.Canvas;

/** Continuation state for {@link render.OcclusionRenderer#renderFrame}. */
public final class PixelCopyContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /** The activity reference kept across suspension. */
    public ActivityRef context;

    /** Canvas kept across suspension. */
    public Canvas canvas;

    /** Renderer kept across suspension. */
    public render.OcclusionRenderer renderer;

    /** The renderer whose suspend call this continuation belongs to. */
    public final render.OcclusionRenderer owner;

    public PixelCopyContinuation(
        render.OcclusionRenderer owner,
        kotlin.coroutines.jvm.internal.ContinuationImpl bc) {
        super(bc);
        this.owner = owner;
    }
    /**
     * Frame state kept across suspension.
     */
    public FrameState step;

    /** The result passed on resumption. */
    public Object result;

    /** Resumption label. */
    public int label;

    /**
     * Resumes {@link render.OcclusionRenderer#renderFrame} with this state.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit so renderFrame sees a resumption of this state.
        this.label |= Integer.MIN_VALUE;
        // renderFrame is static and takes the owner first. The three nulls stand in for arguments
        // that are held in the fields above.
        return render.OcclusionRenderer.renderFrame(owner, null, null, null, this);
    }
}
