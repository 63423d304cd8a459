package app.support

/** Told each camera request. */
fun interface CameraRequestHandler {
    fun onRequest(request: CameraRequest)
}
