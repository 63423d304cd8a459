package androidx.compose.runtime

/**
 * Cancel handler of a frame wait; mode 0 takes the cancelled [continuation] out of the latch's
 * waiting list under the latch lock.
 */
class FrameWaitCancelHandler(private val mode: Int, private val latch: z0_2, private val continuation: Any?) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (mode) {
            0 -> synchronized(latch.primary!!) {
                (latch.secondary as ArrayList<Any?>).remove(continuation)
            }
        }
    }
}
