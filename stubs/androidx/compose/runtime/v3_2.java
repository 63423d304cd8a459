// Stand-in for Compose runtime's read-only State under its obfuscated name (runtime, an AAR): the
// served runtime's State, so a v3_2 is read like any other state.
package androidx.compose.runtime;

public interface v3_2<T> extends State<T> {
}
