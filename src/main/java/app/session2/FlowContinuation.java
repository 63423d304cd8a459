package app.session2;

public final class FlowContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final FrameScheduler machine;
    public FrameScheduler owner;
    public int label;
    public Object result;

    public FlowContinuation(FrameScheduler frameScheduler, kotlin.coroutines.jvm.internal.ContinuationImpl baseContinuation) {
        super(baseContinuation);
        this.machine = frameScheduler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call to captureAndEncodeFrame as a resume, not a fresh
        // start.
        this.label |= Integer.MIN_VALUE;
        return FrameScheduler.captureAndEncodeFrame(this.machine, this);
    }
}
