// Stand-in for CameraX's surface output (named j_2 in the code): f is its target.
package u0;

public class j_2 {
    public int f;
}
