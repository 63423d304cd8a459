/*
 * Singleton BaseSample state that prints as AlreadyStarting; compare against INSTANCE rather than
 * creating new objects.
 */
package app.session2;

public final class AlreadyStartingState extends BaseSample {
    public static final AlreadyStartingState INSTANCE = new AlreadyStartingState();

    @Override
    public String toString() {
        return "AlreadyStarting";
    }
}
