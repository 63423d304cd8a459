package app.session2;

public final class ConfigContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public final FrameScheduler owner;
    public Object result;

    public ConfigContinuation(FrameScheduler frameScheduler, kotlin.coroutines.jvm.internal.ContinuationImpl baseContinuation) {
        super(baseContinuation);
        this.owner = frameScheduler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call to stopJob as a resume, not a fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.owner.stopJob(null, this);
    }
}
