/*
 * Singleton BaseSample state whose text form is Queued.
 */
package app.session2;

public final class QueuedState extends BaseSample {
    public static final QueuedState INSTANCE = new QueuedState();

    public final String toString() {
        return "Queued";
    }
}
