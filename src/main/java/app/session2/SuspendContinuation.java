package app.session2;

import coroutines.BaseContinuation;
import app.payments.internal.PigeonRegistrar;

/** Continuation of the registrar's frame record (FrameCadenceRecorder.record over the registrar). */
public final class SuspendContinuation extends BaseContinuation {
    public final PigeonRegistrar ownerRef;
    public PigeonRegistrar owner;
    public Object result;
    public int label;

    public SuspendContinuation(PigeonRegistrar pigeonRegistrar, BaseContinuation continuation) {
        super(continuation);
        ownerRef = pigeonRegistrar;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label marks a resumption, so record continues from its saved state
        // instead of starting over.
        label |= Integer.MIN_VALUE;
        return new FrameCadenceRecorder(ownerRef).record(this);
    }
}
