package pointer

import android.view.MotionEvent

/** Hands a pointer event's MotionEvent to view code, in the coordinates of the receiving layout. */
object MotionEvents {
    /**
     * Calls [block] with the event's MotionEvent moved by minus [offset] (the receiver's origin in
     * the root, two floats packed in a Long as Compose packs an Offset), as a cancel when [cancel]
     * is set; the MotionEvent's action and place are restored afterwards.
     */
    @JvmStatic
    fun dispatch(event: PointerEvent, offset: Long, block: (MotionEvent) -> Unit, cancel: Boolean) {
        val motionEvent = requireNotNull(event.interopState?.motionEvent) {
            "The PointerEvent receiver cannot have a null MotionEvent."
        }
        val x = Float.fromBits((offset ushr 32).toInt())
        val y = Float.fromBits(offset.toInt())
        val action = motionEvent.action
        if (cancel) {
            motionEvent.action = MotionEvent.ACTION_CANCEL
        }
        motionEvent.offsetLocation(-x, -y)
        try {
            block(motionEvent)
        } finally {
            motionEvent.offsetLocation(x, y)
            motionEvent.action = action
        }
    }
}
