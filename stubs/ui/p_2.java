// Stand-in for Compose foundation's drag scope over a draggable state (named p_2 in the code).
package ui;

public final class p_2 {
    public p_2(q_2 state, int kind) {
    }
}
