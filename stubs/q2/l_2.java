// Stand-in for Compose runtime's snapshot globals (androidx.compose.runtime.snapshots, named l_2 in the
// code): h is the list of apply observers, replaced under the snapshot lock c (registerApplyObserver).
package q2;

public final class l_2 {
    public static final Object c = new Object();
    public static volatile java.util.List<ss.d_2> h = java.util.Collections.emptyList();

    private l_2() {
    }
}
