/*
 * Coroutine frame for the static BuiltEvent.saveSegment, which receives the owning BuiltEvent
 * explicitly; the RecordingSession in L$0 is kept across the suspension.
 */
package app.session2;

import coroutines.BaseContinuation;
import events.BuiltEvent;

public final class SegmentSaveContinuation extends BaseContinuation {
    public RecordingSession L$0;
    public int label;
    public Object result;
    public final BuiltEvent this$0;

    public SegmentSaveContinuation(final BuiltEvent this$0, final BaseContinuation continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Flagging the resume in label's sign bit lets saveSegment pick up this frame and continue
        // from its saved state.
        this.label |= Integer.MIN_VALUE;
        return BuiltEvent.saveSegment(this.this$0, null, null, this);
    }
}
