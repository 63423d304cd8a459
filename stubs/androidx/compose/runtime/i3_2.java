// Stand-in for Compose runtime's snapshot mutable state under its obfuscated name (runtime, an
// AAR): it hands on to the served runtime's mutableStateOf, so compositions observe its reads.
package androidx.compose.runtime;

public class i3_2<T> implements k1_2<T> {
    private final MutableState<T> state;

    public i3_2(T value) {
        state = SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public T getValue() {
        return state.getValue();
    }

    public void setValue(T value) {
        state.setValue(value);
    }
}
