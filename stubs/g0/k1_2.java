// Stand-in for CameraX's Preview.SurfaceProvider (named k1_2 in the code): f is handed a surface request.
package g0;

public interface k1_2 {
    void f(x1_2 request);
}
