package app.session2;

public final class FlowContinuation extends ks.c_2 {
    public final FrameScheduler machine;
    public FrameScheduler owner;
    public int label;
    public Object result;

    public FlowContinuation(FrameScheduler frameScheduler, ks.c_2 baseContinuation) {
        super(baseContinuation);
        this.machine = frameScheduler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call to captureAndEncodeFrame2 as a resume, not a fresh
        // start.
        this.label |= Integer.MIN_VALUE;
        return FrameScheduler.captureAndEncodeFrame2(this.machine, this);
    }
}
