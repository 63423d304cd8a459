package fling

import decay.DecayConstants
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

/** A fling's distance and duration from its start velocity, for a friction and screen density. */
class FlingCalculation(val friction: Float, density: Float) {
    /** Gravity (m/s²) × inches per metre × pixels per inch × 0.84. */
    val physicalCoefficient: Float = 9.80665f * 39.37f * density * 160f * 0.84f

    class FlingData(val initialVelocity: Float, val distance: Float, val duration: Long)

    fun splineDeceleration(velocity: Float): Double =
        ln(DecayConstants.INFLEXION * abs(velocity) / (friction * physicalCoefficient))

    fun flingData(velocity: Float): FlingData {
        val deceleration = splineDeceleration(velocity)
        val rate = DecayConstants.decelerationRate
        val distance = friction * physicalCoefficient * exp(rate / (rate - 1.0) * deceleration)
        val duration = (1000.0 * exp(deceleration / (rate - 1.0))).toLong()
        return FlingData(velocity, distance.toFloat(), duration)
    }
}
