package app.support

import cameras.FrameSource

/**
 * Hands each ready frame to [consumer]. [pendingCount] counts the frames handed on and not yet
 * processed; it changes under [lock].
 */
class ImageReaderHandler(private val consumer: (FrameSource) -> Unit) {
    @JvmField
    val lock = Any()

    @JvmField
    var pendingCount = 0

    fun process(frame: FrameSource) {
        try {
            consumer(frame)
        } finally {
            synchronized(lock) {
                pendingCount--
            }
        }
    }
}
