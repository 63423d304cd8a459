/*
 * Shared Stopped gesture event; its text is just Stopped.
 */
package app.session2;

public final class StoppedState extends GestureEvent {
    public static final StoppedState INSTANCE = new StoppedState();

    @Override
    public String toString() {
        return "Stopped";
    }
}
