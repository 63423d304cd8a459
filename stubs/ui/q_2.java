// Stand-in for Compose foundation's draggable state (named q_2 in the code): d runs a drag block
// from a source with the sink.
package ui;

public interface q_2 {
    Object d(g1.m1_2 source, Object block, i1.k0_2 sink);
}
