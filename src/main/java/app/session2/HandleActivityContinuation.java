package app.session2;

import android.app.Activity;
import coroutines.BaseContinuation;

public final class HandleActivityContinuation extends BaseContinuation {
    public final StarterContext owner;
    public Activity activity;
    public SessionContext session;
    public Object result;
    public StarterContext handler;
    public int labelBits;

    public HandleActivityContinuation(StarterContext handler, BaseContinuation continuation) {
        super(continuation);
        this.owner = handler;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Setting the top bit marks a resumption, so the start continues from the activity
        // and session saved here.
        this.labelBits |= 0x80000000;
        return SessionStartCoroutineKt.startSession3(this.owner, null, null, this);
    }
}
