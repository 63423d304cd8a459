/*
 * Single shared instance of a SessionTrigger that adds no members.
 */
package app.session2;

public final class NoOpState extends SessionTrigger {
    public static final NoOpState INSTANCE = new NoOpState();
}
