/*
 * Shared singleton of the BaseSample kind, whose string form is AlreadyQueued.
 */
package app.session2;

public final class AlreadyQueuedResult extends BaseSample {

    public static final AlreadyQueuedResult INSTANCE = new AlreadyQueuedResult();

    @Override
    public String toString()
    {
        return "AlreadyQueued";
    }
}
