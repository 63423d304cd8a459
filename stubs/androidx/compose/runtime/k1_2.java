// Stand-in for Compose runtime's State under its obfuscated name (runtime, an AAR).
package androidx.compose.runtime;

public interface k1_2<T> {
    T getValue();
}
