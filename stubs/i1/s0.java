// Stand-in for Compose foundation's drag handler type (named s0 in the code): i runs a drag from
// the source for the request, reporting to the sink.
package i1;

public interface s0 {
    Object i(g1.m1_2 source, o0_2 request, k0_2 sink);
}
