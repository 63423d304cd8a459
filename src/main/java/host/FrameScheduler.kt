package host

import android.view.Choreographer

/** Frame callbacks waiting for the next frame; [lock] guards [callbacks]. */
class FrameScheduler {
    @JvmField
    val lock = Any()

    @JvmField
    val callbacks = ArrayList<PendingFrameCallback>()

    /** The Choreographer whose frames run [callbacks]. */
    lateinit var choreographer: Choreographer

    /** True while [frameCallback] is posted and not yet run. */
    @JvmField
    var frameScheduled = false

    /** Runs the callbacks waiting at frame time; new ones wait for the next posted frame. */
    @JvmField
    val frameCallback = Choreographer.FrameCallback { frameTimeNanos ->
        val due = synchronized(lock) {
            frameScheduled = false
            val taken = ArrayList(callbacks)
            callbacks.clear()
            taken
        }
        for (callback in due) {
            callback.doFrame(frameTimeNanos)
        }
    }
}
