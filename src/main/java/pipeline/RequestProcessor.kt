package pipeline

import app.support.CameraRequest

/** Handles a camera request that its handler hands on. */
fun interface RequestProcessor {
    fun onRequest(request: CameraRequest)
}
