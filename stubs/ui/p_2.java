// Stand-in for Compose foundation's drag scope over a draggable state (named p_2 in the code).
package ui;

public final class p_2 {
    public final q_2 a;
    public final int b;

    public p_2(q_2 state, int kind) {
        this.a = state;
        this.b = kind;
    }
}
