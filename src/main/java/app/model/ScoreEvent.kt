package app.model

/**
 * One recorded gesture: its type (0 tap, 1 double tap, 2 to 5 swipes, 6 long press, 10 orientation
 * change, 11 trail, 12 scroll), its session time in seconds, its position in the app's space and on
 * the screen, and when it happened. A trail holds the scroll points it merges as subEvents.
 */
class ScoreEvent(
    @JvmField var type: Int,
    @JvmField var time: Float,
    @JvmField var x: Int,
    @JvmField var y: Int,
    @JvmField val rawX: Int,
    @JvmField val rawY: Int,
    @JvmField val timestamp: Long
) {
    @JvmField var screenName: String? = null
    @JvmField var orientation: Int = -1
    @JvmField var subEvents: ArrayList<ScoreEvent> = ArrayList()
    /** Set when this tap is part of a group that reached the rage-click threshold. */
    @JvmField var rageClick: Boolean = false
    /** The view the gesture landed on, once it is resolved; responsiveFlag tells whether one was. */
    @JvmField var screenAction: NodeInfo? = null
    @JvmField var responsiveFlag: Boolean = false

    /** The resolved view under the listener's name. */
    var nodeInfo: NodeInfo?
        get() = screenAction
        set(value) { screenAction = value }

    /**
     * A trail merges its sub-events: it starts where and when its first point was and its time is
     * the earliest of them.
     */
    fun recalculate() {
        val first = subEvents.firstOrNull() ?: return
        x = first.x
        y = first.y
        time = subEvents.minOf { it.time }
    }

    /** A copy with the same fields and its own list of the same sub-events. */
    fun copy(): ScoreEvent = ScoreEvent(type, time, x, y, rawX, rawY, timestamp).also {
        it.screenName = screenName
        it.orientation = orientation
        it.subEvents = ArrayList(subEvents)
    }
}
