/*
 * Wraps a resource so recycling can be put off while the wrapper is locked, and reuses wrappers
 * through a shared pool. recycle marks the wrapper recycled and, if unlocked, recycles the inner
 * resource, drops it and returns the wrapper to the pool; unlock clears the lock and carries out a
 * recycle requested meanwhile. Both are synchronized.
 */
package decode.pipeline;

public final class LockedResource implements Resource, nd.Poolable {
    public static final lb.d_2 pool = nd.ObjectPools.a(20, new ik.a_2(28));
    public Resource resource;
    public final nd.StateVerifier stateVerifier = new nd.StateVerifier();
    public boolean isLocked = false;
    public boolean isRecycled = false;

    public final synchronized void unlock() {
        this.stateVerifier.a();
        // A second unlock throws, so each lock must be matched by exactly one unlock.
        if (!this.isLocked) {
            throw new IllegalStateException("Already unlocked");
        }
        this.isLocked = false;
        if (this.isRecycled) {
            recycle();
        }
    }

    @Override // decode.pipeline.Resource
    public final synchronized void recycle() {
        this.stateVerifier.a();
        this.isRecycled = true;
        // While locked, only the flag is set and unlock finishes the job later.
        if (!this.isLocked) {
            this.resource.recycle();
            this.resource = null;
            pool.S(this);
        }
    }

    @Override
    public final nd.StateVerifier c() {
        return this.stateVerifier;
    }

    @Override // decode.pipeline.Resource
    public final int getSize() {
        return this.resource.getSize();
    }

    @Override // decode.pipeline.Resource
    public final Class getResourceClass() {
        return this.resource.getResourceClass();
    }

    @Override // decode.pipeline.Resource
    public final Object get() {
        return this.resource.get();
    }
}
