package app.session2;

import app.session.settings.StartupPrecheckRunner;
import coroutines.BaseContinuation;
import java.util.List;

public final class RunChecksContinuation extends BaseContinuation {
    public final StartupPrecheckRunner owner;
    public List items;
    public Object result;
    public int labelBits;

    public RunChecksContinuation(StartupPrecheckRunner startupPrecheckRunner, BaseContinuation continuation) {
        super(continuation);
        this.owner = startupPrecheckRunner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Setting the top bit marks a resumption, so the frame source's captureFrame continues from
        // the items and state saved in this frame.
        this.labelBits |= 0x80000000;
        return ActivityFrameCapturerKt.captureFrame(StartupPrecheckRunner.Companion, this.owner, null, null, null, null, 0L, false, this);
    }
}
