package app.frame;

/** Continuation state for {@link OcclusionPipeline#applyOcclusion}. */
public final class CaptureProcessorContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /** Value kept across suspension. */
    public Object savedValue;

    /** The activity reference kept across suspension. */
    public ActivityRef context;

    /** The result passed on resumption. */
    public Object resultValue;

    /** Resumption label. */
    public int label;

    /** The pipeline whose suspend call this continuation belongs to. */
    public final OcclusionPipeline processor;

    public CaptureProcessorContinuation(
        OcclusionPipeline processor,
        kotlin.coroutines.jvm.internal.ContinuationImpl bc) {
        super(bc);
        this.processor = processor;
    }

    /**
     * Resumes {@link OcclusionPipeline#applyOcclusion} with this state.
     */
    @Override
    public final Object invokeSuspend(Object resultValue) {
        this.resultValue = resultValue;
        // Sets the sign bit so applyOcclusion can tell a resumption with this saved state from a
        // fresh call. The lower bits still hold the resumption point.
        this.label |= Integer.MIN_VALUE;
        // The saved fields carry the state here, so null takes the place of the first argument.
        return processor.applyOcclusion(null, this);
    }
}
