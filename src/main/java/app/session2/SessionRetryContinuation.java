/*
 * Resumes SessionLifecycle.requestSession, passing this object as its continuation.
 */
package app.session2;

import coroutines.BaseContinuation;
import kotlinx.coroutines.sync.Mutex;

/**
 * Saved state for a suspended SessionLifecycle.requestSession call; I$0 keeps its int argument across
 * suspension.
 */
public final class SessionRetryContinuation extends BaseContinuation {
    public SessionLifecycle L$0;
    /**
     * Together with L$2, keeps a String and a Mutex across suspension.
     */
    public String L$1;
    public Mutex L$2;
    public int I$0;
    public int label;
    public Object result;
    public final SessionLifecycle this$0;

    public SessionRetryContinuation(final SessionLifecycle this$0, final BaseContinuation p1) {
        super(p1);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The other arguments are null and 0; what is needed to continue is held in these fields.
        return this.this$0.requestSession(null, 0, this);
    }
}
