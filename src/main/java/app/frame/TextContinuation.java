package app.frame;

import android.graphics.Canvas;

import java.util.List;

/** Continuation state for {@link render.OcclusionRenderer#renderText}. */
public final class TextContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /** The activity reference kept across suspension. */
    public ActivityRef context;

    /** List kept across suspension. */
    public List rects;

    /** Canvas kept across suspension. */
    public Canvas canvas;

    /** Text kept across suspension. */
    public String text;

    /** The renderer whose suspend call this continuation belongs to. */
    public final render.OcclusionRenderer renderer;

    /** The renderer cached before suspension. */
    public render.OcclusionRenderer cachedRenderer;

    /** The result passed on resumption. */
    public Object result;

    /** Resumption label. */
    public int label;

    public TextContinuation(
        render.OcclusionRenderer renderer,
        kotlin.coroutines.jvm.internal.ContinuationImpl bc) {
        super(bc);
        this.renderer = renderer;
    }

    /**
     * Resumes {@link render.OcclusionRenderer#renderText} with this state.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit to mark a resumption of this state.
        this.label |= Integer.MIN_VALUE;
        // renderText is static and takes the renderer first. The saved context, rects, canvas and
        // text stand in for the four nulls.
        return render.OcclusionRenderer.renderText(renderer, null, null, null, null, this);
    }
}
