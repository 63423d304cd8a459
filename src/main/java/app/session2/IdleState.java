/*
 * Singleton GestureEvent state whose text form is Idle.
 */
package app.session2;

public final class IdleState extends GestureEvent {
    public static final IdleState INSTANCE = new IdleState();

    public final String toString() {
        return "Idle";
    }
}
