// Stand-in for Flutter's FlutterJNI: the engine's log, which goes to Android's log here.
package io.flutter.embedding.engine;

import android.util.Log;

public class FlutterJNI {
    public static void a(String message) {
        Log.i("flutter", message);
    }
}
