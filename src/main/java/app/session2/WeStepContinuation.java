package app.session2;

public final class WeStepContinuation extends ks.c_2 {
    public RecordingUtils config;
    public Object result;
    public final SessionLifecycle owner;
    public int label;
    public SessionLifecycle step;
    public ot.c_2 flow;

    public WeStepContinuation(SessionLifecycle sessionLifecycle, ks.c_2 baseContinuation) {
        super(baseContinuation);
        owner = sessionLifecycle;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        // Setting the sign bit marks this call to applyLease as a resume, not a fresh start.
        return owner.applyLease(null, this);
    }
}
