// Stand-in for Compose runtime's mutable int state under its obfuscated name (runtime, an AAR):
// it hands on to the served runtime's mutableIntStateOf.
package androidx.compose.runtime;

public class j1_2 {
    public final MutableIntState state;

    public j1_2(int value) {
        state = SnapshotIntStateKt.mutableIntStateOf(value);
    }
}
