package app.frame;

/** Continuation state for {@link app.payments.internal.PigeonRegistrar#resolve}. */
public final class FrameContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /** The result passed on resumption. */
    public Object result;

    /** Resumption label. */
    public int label;

    /** The registrar whose suspend call this continuation belongs to. */
    public final app.payments.internal.PigeonRegistrar source;

    public FrameContinuation(app.payments.internal.PigeonRegistrar source, kotlin.coroutines.jvm.internal.ContinuationImpl bc) {
        super(bc);
        this.source = source;
    }

    /**
     * Resumes {@link app.payments.internal.PigeonRegistrar#resolve} with this state.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit to mark a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        // resolve is static and takes the registrar first. The saved fields carry the state, so
        // the middle argument is null.
        return app.payments.internal.PigeonRegistrar.resolve(source, null, this);
    }
}
