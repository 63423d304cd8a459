package frames

/** What is known of a frame. */
interface FrameInfo

/** A camera frame that is closed when no longer kept. */
interface ImageFrame : AutoCloseable {
    fun getFrameInfo(): FrameInfo?

    override fun close()
}
