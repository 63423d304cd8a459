// Stand-in for Flutter's FlutterJNI: the engine's log, which goes to Android's log here, and the
// rendered frame (none: the Dart engine is not run).
package io.flutter.embedding.engine;

import android.graphics.Bitmap;
import android.util.Log;

public class FlutterJNI {
    public static void a(String message) {
        Log.i("flutter", message);
    }

    /** The engine's current frame; null, as no engine renders here. */
    public Bitmap getBitmap() {
        return null;
    }

    public void prefetchDefaultFontManager() {
    }
}
