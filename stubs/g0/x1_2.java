// Stand-in for CameraX's SurfaceRequest (named x1_2 in the code): b is the wanted size; a hands over the
// surface and runs the result listener on the executor once the surface is no longer used (at once here,
// there being no camera).
package g0;

public class x1_2 {
    public final android.util.Size b;

    public x1_2(android.util.Size size) {
        b = size;
    }

    public void a(android.view.Surface surface, java.util.concurrent.Executor executor,
            java.util.function.Consumer<Object> resultListener) {
        executor.execute(() -> resultListener.accept(surface));
    }
}
