package app.support2;

/**
 * A listener waiting on a {@link BuildFlags}: its task and the next listener. SENTINEL marks a
 * list that no longer takes listeners.
 */
public final class ListenerNode {
    public static final ListenerNode SENTINEL = new ListenerNode(null);

    public final Runnable task;
    public ListenerNode next;

    public ListenerNode(Runnable task) {
        this.task = task;
    }
}
