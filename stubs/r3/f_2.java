// Stand-in for Compose's node helpers (named f_2 in the code): u gives a node's coordinates for a
// kind, f pops the next node of a walk's stack.
package r3;

public final class f_2 {
    private f_2() {
    }

    public static Object u(Object node, int kind) {
        return node;
    }

    public static s2.q_2 f(i2.e_2 stack) {
        if (stack == null || stack.c == 0) {
            return null;
        }
        stack.c--;
        s2.q_2 last = (s2.q_2) stack.a[stack.c];
        stack.a[stack.c] = null;
        return last;
    }
}
