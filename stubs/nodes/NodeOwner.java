// Stand-in for the Compose scope a Stripe SDK sign-in block runs in (named nodes.NodeOwner in the code).
package nodes;

public interface NodeOwner {
}
