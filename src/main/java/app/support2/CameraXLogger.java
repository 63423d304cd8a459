package app.support2;

import android.util.Log;

/** CameraX's logger, under the name the code uses: c logs at debug level, j an error. */
public final class CameraXLogger {
    private CameraXLogger() {
    }

    public static void c(String tag, String message) {
        Log.d(tag, message);
    }

    public static void j(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
