package app.bridge3

/** An error a platform API reports back to Dart: its code [a], message [b] and details [c]. */
class FlutterApiError(
    @JvmField val a: String,
    @JvmField val b: String?,
    @JvmField val c: Any?,
) : Throwable(b)
