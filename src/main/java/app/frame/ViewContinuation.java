package app.frame;

import android.graphics.Canvas;
import android.view.View;

/** Continuation state for {@link render.OcclusionRenderer#renderView}. */
public final class ViewContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /** The activity reference kept across suspension. */
    public ActivityRef context;

    /** View kept across suspension. */
    public View view;

    /** Canvas kept across suspension. */
    public Canvas canvas;

    /** The renderer whose suspend call this continuation belongs to. */
    public final render.OcclusionRenderer renderer;

    /** The renderer cached before suspension. */
    public render.OcclusionRenderer cachedRenderer;

    /** The result passed on resumption. */
    public Object result;

    /** Resumption label. */
    public int label;

    public ViewContinuation(
        render.OcclusionRenderer renderer,
        kotlin.coroutines.jvm.internal.ContinuationImpl bc) {
        super(bc);
        this.renderer = renderer;
    }

    /**
     * Resumes {@link render.OcclusionRenderer#renderView} with this state.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit to mark a resumption of this state.
        this.label |= Integer.MIN_VALUE;
        // The saved view, canvas and activity fields stand in for the null arguments. renderer
        // stays fixed, while cachedRenderer may be set before suspension.
        return this.renderer.renderView(null, null, this);
    }
}
