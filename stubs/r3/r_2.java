// Stand-in for Compose's layout-aware modifier node (named r_2 in the code): X is told the node's
// coordinates.
package r3;

public interface r_2 {
    void X(Object coordinates);
}
