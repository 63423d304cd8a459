// Stand-in for Compose runtime's read-only State under its obfuscated name (runtime, an AAR): a
// value that compositions read.
package androidx.compose.runtime;

public interface v3_2<T> {
    T getValue();
}
