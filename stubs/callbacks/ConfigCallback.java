// Stand-in for the Cardinal SDK setup's callback (kind 15: the 3-D Secure client's), built with its owner; it keeps nothing and has no methods.
package callbacks;

public class ConfigCallback {
    public ConfigCallback(Object owner, int kind) {
    }
}
