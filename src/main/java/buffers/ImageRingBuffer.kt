package buffers

/**
 * Keeps the latest [capacity] images; when a new image comes to a full buffer, the oldest one is
 * taken out and closed.
 */
class ImageRingBuffer(private val capacity: Int) {
    private val images = ArrayDeque<AutoCloseable>()

    fun onImageAvailable(image: AutoCloseable) {
        val dropped = synchronized(images) {
            images.addLast(image)
            if (images.size > capacity) images.removeFirst() else null
        }
        dropped?.close()
    }
}
