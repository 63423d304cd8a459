/*
 * Resumable frame for SessionLifecycle.ackServiceStarted: invokeSuspend keeps the delivered result
 * and hands itself back to ackServiceStarted, which carries on from the state held in these
 * fields.
 */
package app.session2;

import coroutines.BaseContinuation;

import kotlinx.coroutines.sync.Mutex;

public final class AckServiceStartedContinuation extends BaseContinuation{

    public Mutex flow;
    public StartLease task;
    public SessionLifecycle orchestrator;
    public final SessionLifecycle lifecycle;
    public int label;
    public Object result;

    public AckServiceStartedContinuation(SessionLifecycle lifecycle, BaseContinuation completion) {
        super(completion);
        this.lifecycle = lifecycle;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label and leaves its lower bits as they were.
        this.label |= Integer.MIN_VALUE;
        return lifecycle.ackServiceStarted(null, this);
    }
}
