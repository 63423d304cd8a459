package app.bridge;

/**
 * Owner of a ProviderAdapter. ProviderAdapter does not keep its host, so it needs no members.
 */
public interface ProviderHost {
}
