package app.support2;

/**
 * A thread waiting on a {@link BuildFlags}: a is the thread, b the next waiter. SENTINEL marks a
 * list that no longer takes waiters.
 */
public final class WaiterNode {
    public static final WaiterNode SENTINEL = new WaiterNode(false);

    public volatile Thread a;
    public volatile WaiterNode b;

    WaiterNode(boolean current) {
        a = current ? Thread.currentThread() : null;
    }

    public WaiterNode() {
        this(true);
    }
}
