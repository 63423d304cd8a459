/*
 * Resumes the suspended function CancelClientKt.b for the captured m1_2 instance, keeping only the
 * state-machine label and the value delivered on resumption.
 */
package app.session2;

import coroutines.BaseContinuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import es.ResultWrapper;

public final class BraintreeClientContinuation extends BaseContinuation {
    public int label;
    public Object result;
    public final com.braintreepayments.api.m1_2 this$0;

    public BraintreeClientContinuation(final com.braintreepayments.api.m1_2 this$0, final BaseContinuation p1) {
        super(p1);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit tells the called function that this object is being resumed, so it
        // reuses this object instead of allocating a new continuation.
        this.label |= Integer.MIN_VALUE;
        final Object value = CancelClientKt.b(this.this$0, null, null, this);
        // The suspension marker is returned unchanged so the caller keeps waiting; a finished
        // value is boxed in ResultWrapper first.
        if(value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return new ResultWrapper(value);
    }
}
