// Stand-in for Material's shape drawable state that the path provider records into: which corners (0-3)
// and edges (4-7) need a shadow redraw, and the shadow operation made for each.
package app.shape;

import java.util.BitSet;

public class ClipState {
    public final BitSet flags = new BitSet(8);
    public final EdgeOperation[] cornerOps = new EdgeOperation[4];
    public final EdgeOperation[] edgeOps = new EdgeOperation[4];
}
