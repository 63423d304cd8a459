// Stand-in for Compose's delegating modifier node (named n in the code): p is its first delegate.
package r3;

public class n extends s2.q_2 {
}
