// Stand-in for a registry of observers (named l_2 in the code): h is the list, replaced under the lock c.
package q2;

public final class l_2 {
    public static final Object c = new Object();
    public static volatile java.util.List<ss.d_2> h = java.util.Collections.emptyList();

    private l_2() {
    }
}
