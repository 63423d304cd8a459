// Stand-in for CameraX's default surface processor (named d_2 in the code): runs jobs on its GL
// thread (here one worker thread) while not released (j), with its renderer (a).
package u0;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class d_2 {
    public final Renderer a = new Renderer();
    public volatile boolean j;
    private final ExecutorService glThread = Executors.newSingleThreadExecutor();

    /** Hands the processor an output, which it does not keep. */
    public void a(k_2 value) {
    }

    public void runSafely(Runnable job, Object onError) {
        glThread.execute(() -> {
            if (j) {
                Log.w("DefaultSurfaceProcessor", "processor released, job dropped: " + onError);
                return;
            }
            job.run();
        });
    }

    /** The OpenGL renderer: h initialises it with the given settings. */
    public static class Renderer {
        public volatile Object config;

        public void h(Object rendererConfig) {
            if (config != null) {
                throw new IllegalStateException("OpenGlRenderer is already initialized");
            }
            config = rendererConfig;
        }
    }
}
