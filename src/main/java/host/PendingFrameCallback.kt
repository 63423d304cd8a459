package host

import android.view.Choreographer

/** A frame callback that hands the frame time to [onFrame]. */
class PendingFrameCallback(private val onFrame: (Long) -> Unit) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        onFrame(frameTimeNanos)
    }
}
