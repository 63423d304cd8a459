package loader

import io.flutter.embedding.engine.FlutterJNI
import java.util.concurrent.ExecutorService

/** Loads the Flutter engine once: whether it did, the JNI it loads through and its executor. */
class EngineLoader {
    @JvmField
    var initialized = false

    @JvmField
    var jni: FlutterJNI? = null

    @JvmField
    var executor: ExecutorService? = null
}
