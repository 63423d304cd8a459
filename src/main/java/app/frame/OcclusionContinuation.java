package app.frame;

/** Continuation state for {@link CaptureSession#runWithOcclusion}. */
public final class OcclusionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /** Held across suspension. */
    public kotlinx.coroutines.sync.Mutex tracker;

    /** Value kept across suspension. */
    public Object buffer;

    /**
     * Further value kept across suspension.
     */
    public Object state;
    /**
     * Input kept across suspension.
     */
    public Object input;

    /** The result passed on resumption. */
    public Object result;

    /** Resumption label. */
    public int label;

    /** The session whose suspend call this continuation belongs to. */
    public final CaptureSession processor;

    public OcclusionContinuation(
        CaptureSession processor,
        kotlin.coroutines.jvm.internal.ContinuationImpl bc) {
        super(bc);
        this.processor = processor;
    }

    /**
     * Resumes {@link CaptureSession#runWithOcclusion} with this state.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit so runWithOcclusion sees a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        // Both arguments besides this are null because the fields above carry the state.
        return this.processor.runWithOcclusion(null, this);
    }
}
