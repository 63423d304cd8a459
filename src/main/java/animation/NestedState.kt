package animation

import androidx.compose.runtime.i3_2

/** The state an animation leaves behind: its value, velocity, frame times and whether it runs. */
class NestedState(
    @JvmField val typeConverter: VectorConverter,
    initialValue: Any?,
    @JvmField var velocityVector: MotionVector,
    @JvmField var lastFrameTimeNanos: Long,
    @JvmField var finishedTimeNanos: Long,
    @JvmField var isRunning: Boolean
) {
    @JvmField val valueState = i3_2(initialValue)

    var value: Any?
        get() = valueState.value
        set(value) {
            valueState.value = value
        }
}
