package animation

/**
 * A keyframes animation being described: its length in milliseconds and the value at each frame
 * time, each frame with the easing that runs from it to the next.
 */
class TextMeasureState {
    var duration: Int = 300

    val frames = sortedMapOf<Int, Keyframe>()

    fun addFrame(timeMillis: Int, value: Float): Keyframe {
        val frame = Keyframe(value)
        frames[timeMillis] = frame
        return frame
    }

    /** A frame's value; a null easing is the animation's default. */
    class Keyframe(val value: Float) {
        var easing: Easing? = null
    }
}
