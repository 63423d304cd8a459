// Stand-in for the Cardinal SDK setup's callback (kind 15: the 3-D Secure client's), holding its owner.
package callbacks;

public class ConfigCallback {
    public ConfigCallback(Object owner, int kind) {
    }
}
