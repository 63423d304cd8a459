package activity.support

import android.os.Build
import android.window.BackEvent

/** Compat class that represents a back gesture event. */
class BackEventCompat(backEvent: BackEvent) {
    /** X location of the touch point of this event. */
    public val touchX: Float

    /** Y location of the touch point of this event. */
    public val touchY: Float

    /** How far along the gesture is. */
    public val progress: Float

    /** Indicates which edge the swipe starts from at the time of this event. */
    public val swipeEdge: Int

    /** The frame time of this event in milliseconds, 0 below API 36. */
    public val frameTimeMillis: Long

    init {
        touchX = backEvent.touchX
        touchY = backEvent.touchY
        progress = backEvent.progress
        swipeEdge = backEvent.swipeEdge
        // frameTimeMillis exists on BackEvent only from API 36, so it is read only behind this
        // check, and older devices always report 0.
        frameTimeMillis = when {
            Build.VERSION.SDK_INT >= 36 -> with(ApiHelper) { backEvent.getFrameTime() }
            else -> 0
        }
    }

    /**
     * Every field is included, so two events can be compared from their logs.
     */
    override fun toString(): String =
        "BackEventCompat{touchX=$touchX, touchY=$touchY, progress=$progress, " +
            "swipeEdge=$swipeEdge, frameTimeMillis=$frameTimeMillis}"
}
