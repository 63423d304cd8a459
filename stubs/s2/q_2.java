// Stand-in for Compose's modifier node (named q_2 in the code): c is its kind set, d the kinds of it
// and its children, f the next node and p the first child.
package s2;

public class q_2 {
    public int c;
    public int d;
    public q_2 f;
    public q_2 p;
}
