/*
 * Abstract base for session states such as IdleSessionState and InternalErrorState.
 */
package app.session2;

public abstract class SessionState {
}
