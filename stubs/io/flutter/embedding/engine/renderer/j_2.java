// Stand-in for Flutter's FlutterRenderer (obfuscated j_2): a is the engine's JNI, d whether Flutter UI
// is on screen. The Dart engine is not run here, so no Flutter UI is ever displayed.
package io.flutter.embedding.engine.renderer;

import io.flutter.embedding.engine.FlutterJNI;

public class j_2 {
    public final FlutterJNI a;
    public boolean d;

    public j_2(FlutterJNI jni) {
        this.a = jni;
    }
}
