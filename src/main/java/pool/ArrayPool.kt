package pool

/** A pool of byte arrays that image decoding borrows and returns. */
class ArrayPool {
    private val free = ArrayDeque<ByteArray>()

    @Synchronized
    fun get(size: Int): ByteArray = free.firstOrNull { it.size >= size }?.also { free.remove(it) } ?: ByteArray(size)

    @Synchronized
    fun put(array: ByteArray) {
        free.addLast(array)
    }
}
