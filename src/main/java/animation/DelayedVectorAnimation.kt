/*
 * Holds a vectorized animation at its start for delayNanos and then plays it with the play time
 * shifted back by the delay. The reported duration grows by the delay, and equality uses both
 * fields.
 */
package animation

class DelayedVectorAnimation(
    val animation: VectorizedAnimation,
    val delayNanos: Long
) : VectorizedAnimation {
    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        // For example, with a delay of 100,000,000 ns, play time 250,000,000 ns reaches the inner
        // animation as 150,000,000 ns; any earlier time returns the initial value.
        return if (playTimeNanos < delayNanos) {
            initialValue
        } else {
            animation.getValueFromNanos(
                playTimeNanos - delayNanos,
                initialValue,
                targetValue,
                initialVelocity
            )
        }
    }

    /**
     * Delegates straight to the inner animation; the delay plays no part here.
     */
    override fun isFinished(): Boolean {
        return animation.isFinished()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is DelayedVectorAnimation) {
            return false
        }
        return other.delayNanos == delayNanos && other.animation == animation
    }

    override fun hashCode(): Int {
        return animation.hashCode() * 31 + delayNanos.hashCode()
    }

    override fun getDurationNanos(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): Long {
        return animation.getDurationNanos(initialValue, targetValue, initialVelocity) + delayNanos
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        // During the delay, the initial velocity is reported alongside the unchanged initial
        // value.
        return if (playTimeNanos < delayNanos) {
            initialVelocity
        } else {
            animation.getVelocityFromNanos(playTimeNanos - delayNanos, initialValue, targetValue, initialVelocity)
        }
    }
}
