// Stand-in for Compose's layout node (named i0_2 in the code): its placement order O, layout state
// F.d, flags, modifier chain E.g and children A().
package r3;

public class i0_2 {
    public int O;
    public boolean P;
    public boolean N;
    public final State F = new State();
    public final Chain E = new Chain();
    private final i2.e_2 children = new i2.e_2(new i0_2[16]);
    private boolean deactivated;
    private boolean placedByParent = true;
    private boolean attached = true;

    public boolean o() {
        return deactivated;
    }

    public boolean p() {
        return !placedByParent;
    }

    public boolean K() {
        return attached;
    }

    public i2.e_2 A() {
        return children;
    }

    public static final class State {
        public e0_2 d = e0_2.Idle;
    }

    public static final class Chain {
        public s2.q_2 g = new s2.q_2();
    }
}
