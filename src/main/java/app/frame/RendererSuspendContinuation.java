package app.frame;

/** Continuation state for {@link render.OcclusionRenderer#renderAsync}. */
public final class RendererSuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /** The activity reference kept across suspension. */
    public ActivityRef context;

    /** The result passed on resumption. */
    public Object result;

    /** Resumption label. */
    public int label;

    /** The renderer whose suspend call this continuation belongs to. */
    public final render.OcclusionRenderer renderer;

    public RendererSuspendContinuation(
        render.OcclusionRenderer owner,
        kotlin.coroutines.jvm.internal.ContinuationImpl bc) {
        super(bc);
        this.renderer = owner;
    }

    /**
     * Resumes {@link render.OcclusionRenderer#renderAsync} with this state.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit so renderAsync sees a resumption of this state.
        this.label |= Integer.MIN_VALUE;
        // The saved context carries the state, so the first argument is null.
        return this.renderer.renderAsync(null, this);
    }
}
