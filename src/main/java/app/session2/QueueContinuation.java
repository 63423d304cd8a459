/*
 * Continuation object for NameResolver.enqueue; only owner is set here, and the other fields are
 * left for enqueue to fill between suspensions.
 */
package app.session2;

public final class QueueContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public NameResolver store;
    public Object key;
    public Object value;
    public final NameResolver owner;
    public kotlinx.coroutines.sync.Mutex flow;
    public int label;
    public Object result;

    public QueueContinuation(NameResolver nameResolver, kotlin.coroutines.jvm.internal.ContinuationImpl baseContinuation) {
        super(baseContinuation);
        owner = nameResolver;
    }

    /**
     * Sets label's sign bit to mark a resumption, then re-enters enqueue with null and itself.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.enqueue(null, this);
    }
}
