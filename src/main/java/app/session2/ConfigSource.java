package app.session2;

/**
 * Supplies a filter, a context match test and an int priority.
 */
public interface ConfigSource {
    androidx.datastore.preferences.protobuf.l_2 getFilter();

    boolean matches(SessionFilterContext context);

    int getPriority();

    /** The criterion as the filter parser's debug log shows it. */
    default String describe() {
        return toString();
    }
}
