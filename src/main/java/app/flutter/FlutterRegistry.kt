package app.flutter

/** The Flutter engine as the recorder probes for it when it names the host app's framework. */
object FlutterRegistry {
    /** Flutter's engine class; reading it throws ClassNotFoundException in an app without Flutter. */
    @JvmStatic
    val instances: Class<*>
        get() = Class.forName("io.flutter.embedding.engine.FlutterEngine")
}
