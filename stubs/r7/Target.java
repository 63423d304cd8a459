// Stand-in for Coil's image request target (named r7.Target in the code).
package r7;

public interface Target {
}
