// Stand-in for Sentry replay's window recorder (named z_2 in the code): h is its screenshot recorder
// while it records.
package io.sentry.android.replay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import io.sentry.a4_2;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class z_2 {
    public ScreenshotRecorder h;

    /** Told each frame taken. */
    public interface FrameCallback {
        void p(Bitmap frame);
    }

    /**
     * b the options, c the main thread's handler, e told each frame, f the root view, i the last frame;
     * l whether the content changed since it, m whether it records, n whether the last capture worked.
     */
    public static class ScreenshotRecorder {
        public final a4_2 b;
        public final kotlin.Lazy<Handler> c = kotlin.LazyKt.lazy(() -> new Handler(Looper.getMainLooper()));
        public final FrameCallback e;
        public WeakReference<View> f;
        public Bitmap i;
        public final AtomicBoolean l = new AtomicBoolean(false);
        public final AtomicBoolean m = new AtomicBoolean(true);
        public final AtomicBoolean n = new AtomicBoolean(false);

        public ScreenshotRecorder(a4_2 options, FrameCallback callback) {
            this.b = options;
            this.e = callback;
        }

        /** Draws the view into a new frame, which becomes the last one and goes to e. */
        public void capture(Window window, View view) {
            Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(frame));
            i = frame;
            l.set(false);
            n.set(true);
            e.p(frame);
        }
    }
}
