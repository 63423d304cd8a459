/*
 * Singleton SessionState for the not-running case, which prints as "NotRunning".
 */
package app.session2;

public final class NotRunningState extends SessionState {
    public static final NotRunningState INSTANCE = new NotRunningState();

    @Override
    public final String toString() {
        return "NotRunning";
    }
}
