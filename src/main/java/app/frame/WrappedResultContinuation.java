package app.frame;

/** Continuation state for d_2.c that wraps a completed value in a Result. */
public final class WrappedResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object result;
  public int label;
  public final com.google.android.material.datepicker.CaptureOrchestrator owner;

  public WrappedResultContinuation(
      com.google.android.material.datepicker.CaptureOrchestrator owner,
      kotlin.coroutines.jvm.internal.ContinuationImpl bc) {
    super(bc);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object v) {
    this.result = v;
    // Sets the sign bit to mark a resumption.
    this.label |= Integer.MIN_VALUE;
    Object y = this.owner.c(null, this);
    // The suspended marker passes through unchanged. Any completed value is wrapped in a Result.
    return (y == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED)
        ? y
        : new es.ResultWrapper(y);
  }
}
