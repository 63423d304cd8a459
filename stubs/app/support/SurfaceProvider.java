// Stand-in for CameraX's Preview.SurfaceProvider (named SurfaceProvider in the code): answers a request for a surface.
package app.support;

public interface SurfaceProvider {
    void onSurfaceRequested(SurfaceRequest request);
}
