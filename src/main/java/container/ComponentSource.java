package container;

/**
 * The components a provider can read while it is being created.
 */
public interface ComponentSource {
    <T> T get(Class<T> type);
}
