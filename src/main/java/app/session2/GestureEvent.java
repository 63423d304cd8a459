/*
 * Base type for session states. targetName returns the local session id carried by each of the
 * five handled subtypes, and null for any other subtype.
 */
package app.session2;

public abstract class GestureEvent {

    public final String targetName() {
        if (this instanceof VerifyingState) {
            return ((VerifyingState) this).localSessionId;
        }
        if (this instanceof SessionInitializing) {
            return ((SessionInitializing) this).session.localSessionId;
        }
        if (this instanceof ServiceStarting) {
            return ((ServiceStarting) this).session.localSessionId;
        }
        if (this instanceof RunningState) {
            return ((RunningState) this).session.localSessionId;
        }
        // The stopping event holds its id directly in stoppingSessionId rather than in a nested
        // session object.
        if (this instanceof StoppingSessionEvent) {
            return ((StoppingSessionEvent) this).stoppingSessionId;
        }
        return null;
    }
}
