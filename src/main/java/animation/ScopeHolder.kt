package animation

import androidx.compose.runtime.i3_2

/** What one animation run shows to its frame callback; [cancelAnimation] ends the run. */
class ScopeHolder(
    initialValue: Any?,
    @JvmField val typeConverter: VectorConverter,
    initialVelocity: MotionVector,
    @JvmField var lastFrameTimeNanos: Long,
    @JvmField val targetValue: Any?,
    @JvmField val startTimeNanos: Long,
    private val onCancel: () -> Any
) {
    @JvmField val valueState = i3_2(initialValue)
    @JvmField var velocityVector: MotionVector = initialVelocity
    @JvmField var finishedTimeNanos = Long.MIN_VALUE
    @JvmField var isRunning = true

    fun cancelAnimation() {
        isRunning = false
        onCancel()
    }
}
