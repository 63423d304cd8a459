package app.support2;

/**
 * Atomic updates of a {@link BuildFlags}' listener and waiter lists and of its waiters.
 */
public abstract class PrefListener {
    /** Swaps in ListenerNode.SENTINEL and returns the listeners that were there. */
    public abstract ListenerNode getOrSetState(BuildFlags buffer);

    /** Swaps in WaiterNode.SENTINEL and returns the waiters that were there. */
    public abstract WaiterNode getOrSetHead(BuildFlags buffer);

    public abstract void setNext(WaiterNode node, WaiterNode next);

    public abstract void setThread(WaiterNode node, Thread thread);

    public abstract boolean casState(BuildFlags buffer, ListenerNode expected, ListenerNode state);

    public abstract boolean casTail(BuildFlags buffer, Object expected, Object tail);

    public abstract boolean casHead(BuildFlags buffer, WaiterNode expected, WaiterNode head);
}
