package cameras

import dispatch.FutureSource

/** A camera that the camera store releases on shutdown; [release] tells when the release is done. */
fun interface ReleasableCamera {
    fun release(): FutureSource
}
