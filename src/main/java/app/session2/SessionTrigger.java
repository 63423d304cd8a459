package app.session2;

/**
 * What asked for a session to be cancelled.
 */
public abstract class SessionTrigger {
}
