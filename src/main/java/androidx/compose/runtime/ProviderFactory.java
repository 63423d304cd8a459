/*
 * Abstract factory whose subclasses turn a c_2 config and a ProviderScope into a ProviderValue.
 */
package androidx.compose.runtime;

public abstract class ProviderFactory {
    public abstract collection.ProviderValue create(c_2 config, collection.ProviderScope broadcastScope);
}
