/*
 * Stateless SessionState shared through INSTANCE; its toString always returns "AlreadyStopping".
 */
package app.session2;

public final class AlreadyStoppingState extends SessionState {
    public static final AlreadyStoppingState INSTANCE = new AlreadyStoppingState();

    public AlreadyStoppingState() {
        super();
    }

    @Override
    public String toString() {
        return "AlreadyStopping";
    }
}
