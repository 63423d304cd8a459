// Stand-in for CameraX's surface processor output value (named k_2 in the code).
package u0;

public class k_2 {
}
