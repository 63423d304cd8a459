package app.frame;

import java.util.ArrayList;

/** Continuation state for {@link render.OcclusionRenderer#renderList}. */
public final class ListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /** List kept across suspension. */
    public ArrayList items;

    /** The result passed on resumption. */
    public Object result;

    /** Resumption label. */
    public int label;

    /** The renderer whose suspend call this continuation belongs to. */
    public final render.OcclusionRenderer renderer;

    public ListContinuation(
        render.OcclusionRenderer renderer,
        kotlin.coroutines.jvm.internal.ContinuationImpl bc) {
        super(bc);
        this.renderer = renderer;
    }

    /**
     * Resumes {@link render.OcclusionRenderer#renderList} with this state.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit so renderList sees a resumption of this state.
        this.label |= Integer.MIN_VALUE;
        // The saved items list carries the state, so the first argument is null.
        return this.renderer.renderList(null, this);
    }
}
