package app.session2;

public final class QueueEntryContinuation extends ks.c_2 {
    public NameResolver store;
    public String name;
    public Object result;
    public final NameResolver owner;
    public int label;

    public QueueEntryContinuation(NameResolver nameResolver, ks.c_2 baseContinuation) {
        super(baseContinuation);
        owner = nameResolver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the sign bit marks this call to getEntry as a resume, not a fresh start.
        label |= Integer.MIN_VALUE;
        return owner.getEntry(null, this);
    }
}
