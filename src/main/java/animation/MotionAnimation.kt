/*
 * TargetAnimation adapts a VectorizedAnimation to MotionAnimation. The initial and target values
 * become vectors once, at construction. Each query hands those vectors and the start velocity to
 * the vectorized animation, and values come back through the converter. The duration is asked anew
 * on every call, and finish checks rest on it.
 */
package animation

/** An animation from a start to a target value: its value and velocity at a play time. */
interface MotionAnimation {
    fun converter(): VectorConverter

    fun target(): Any?

    fun durationNanos(): Long

    fun valueAt(playTimeNanos: Long): Any?

    fun velocityVectorAt(playTimeNanos: Long): MotionVector

    fun isFinishedAt(playTimeNanos: Long): Boolean = playTimeNanos >= durationNanos()
}

/** [animation] run from [initialValue] to [targetValue], starting at [initialVelocity]. */
class TargetAnimation(
    @JvmField val animation: VectorizedAnimation,
    @JvmField val typeConverter: VectorConverter,
    @JvmField val initialValue: Any?,
    @JvmField val targetValue: Any?,
    initialVelocity: MotionVector?
) : MotionAnimation {
    /**
     * The converter must return an AnimationVector here, or construction throws
     * ClassCastException.
     */
    private val initialVector = typeConverter.toVector(initialValue) as MotionVector
    private val targetVector = typeConverter.toVector(targetValue) as MotionVector
    /**
     * With no start velocity, the velocity is a zero vector as long as the initial vector.
     */
    private val velocityVector = initialVelocity ?: initialVector.newVector()

    override fun converter() = typeConverter

    override fun target() = targetValue

    override fun durationNanos() = animation.getDurationNanos(initialVector, targetVector, velocityVector)

    /**
     * At or past the duration the exact target value is returned, not a converted vector.
     */
    override fun valueAt(playTimeNanos: Long): Any? =
        if (isFinishedAt(playTimeNanos)) targetValue
        else typeConverter.fromVector(animation.getValueFromNanos(playTimeNanos, initialVector, targetVector, velocityVector))

    override fun velocityVectorAt(playTimeNanos: Long) =
        animation.getVelocityFromNanos(playTimeNanos, initialVector, targetVector, velocityVector)
}
