package app.helpers

/** What the host app is built with. */
class BuildInfo {
    companion object {
        /**
         * The host app's framework, found once from the classes on the class path: the first of
         * react-native, flutter, cordova and xamarin whose class is present, otherwise native.
         */
        @JvmStatic
        val framework: String by lazy {
            listOf(
                "com.facebook.react.ReactApplication" to "react-native",
                "io.flutter.embedding.engine.FlutterEngine" to "flutter",
                "org.apache.cordova.CordovaActivity" to "cordova",
                "mono.android.Runtime" to "xamarin",
            ).firstOrNull { (className, _) ->
                try {
                    Class.forName(className)
                    true
                } catch (e: ClassNotFoundException) {
                    false
                }
            }?.second ?: "native"
        }
    }
}
