package app.frame;

/** Continuation state for the static d_2.b suspend call. */
public final class PickerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /** The activity reference kept across suspension. */
    public FrameCaptureRequest context;

    /** Value kept across suspension. */
    public Object firstState;

    public Object secondState;
    public Object thirdState;
    public Object fourthState;

    /** Instance kept across suspension. */
    public com.google.android.material.datepicker.CaptureOrchestrator picker;

    /** The result passed on resumption. */
    public Object result;

    /** Resumption label. */
    public int label;

    /** The instance whose suspend call this continuation belongs to. */
    public final com.google.android.material.datepicker.CaptureOrchestrator owner;

    public PickerContinuation(
        com.google.android.material.datepicker.CaptureOrchestrator owner,
        kotlin.coroutines.jvm.internal.ContinuationImpl bc) {
        super(bc);
        this.owner = owner;
    }

    /**
     * Resumes d_2.b with this state.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit so d_2.b sees a resumption of this state.
        this.label |= Integer.MIN_VALUE;
        // The call is static with the owner first. The six nulls are held instead in the saved
        // fields above.
        return com.google.android.material.datepicker.CaptureOrchestrator.b(this.owner, null, null, null, null, null, null, this);
    }
}
