package decay

import animation.AnimationVector
import fling.SplineDecaySpec

/**
 * A fling decay applied to each dimension of a vector. The value and velocity vectors are made on
 * first use and reused for later frames.
 */
class VectorizedDecaySpec(val floatDecaySpec: SplineDecaySpec) {
    var valueVector: AnimationVector? = null
    var velocityVector: AnimationVector? = null

    /** Where a fling from [initialValue] at [initialVelocity] comes to rest. */
    fun targetValue(initialValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
        val target = initialValue.newVector()
        for (i in 0 until target.size()) {
            val fling = floatDecaySpec.flingCalculator.flingData(initialVelocity.get(i))
            target.set(initialValue.get(i) + Math.signum(fling.initialVelocity) * fling.distance, i)
        }
        return target
    }

    /** The velocity (units per second) of each dimension at [playTimeNanos]; zero once its fling ends. */
    fun velocityFromNanos(playTimeNanos: Long, initialValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
        if (velocityVector == null) {
            velocityVector = initialValue.newVector()
        }
        val velocity = velocityVector!!
        for (i in 0 until velocity.size()) {
            val fling = floatDecaySpec.flingCalculator.flingData(initialVelocity.get(i))
            val value = if (fling.duration > 0L) {
                val fraction = (playTimeNanos / 1000000L).toFloat() / fling.duration
                SplineCurve.sample(fraction).velocityCoefficient * Math.signum(fling.initialVelocity) *
                    fling.distance / fling.duration * 1000.0f
            } else {
                0.0f
            }
            velocity.set(value, i)
        }
        return velocity
    }
}
