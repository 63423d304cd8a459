/*
 * Continuation object for NameResolver.getEntry; only owner is set here, and the other fields are
 * left for getEntry to fill.
 */
package app.session2;

public final class QueueEntryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public NameResolver store;
    public String name;
    public Object result;
    public final NameResolver owner;
    public int label;

    public QueueEntryContinuation(NameResolver nameResolver, kotlin.coroutines.jvm.internal.ContinuationImpl baseContinuation) {
        super(baseContinuation);
        owner = nameResolver;
    }

    /**
     * Sets label's sign bit to mark a resumption, then re-enters getEntry with null and itself.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.getEntry(null, this);
    }
}
