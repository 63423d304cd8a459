// Stand-in for CameraX's SurfaceRequest (named SurfaceRequest in the code): the size wanted; provideSurface takes the
// surface handed back and its listener, keeps neither, and never tells the listener.
package app.support;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class SurfaceRequest {
    public final Size resolution;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer<Result> listener) {
    }

    /** What became of a provided surface. */
    public static final class Result {
    }
}
