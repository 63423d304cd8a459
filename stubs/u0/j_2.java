// Stand-in for CameraX's surface output (named j_2 in the code).
package u0;

public class j_2 {
}
