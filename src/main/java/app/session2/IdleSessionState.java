/*
 * Idle session state, used as the single shared INSTANCE and compared by identity.
 */
package app.session2;

public final class IdleSessionState extends SessionState {
    public static final IdleSessionState INSTANCE = new IdleSessionState();
}
