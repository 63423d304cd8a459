package app.session2;

/**
 * Supplies a filter, a context match test and an int priority.
 */
public interface ConfigSource {
    androidx.datastore.preferences.protobuf.l_2 getFilter();

    boolean matches(SessionContext2 context);

    int getPriority();
}
