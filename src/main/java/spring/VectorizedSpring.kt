/*
 * Solves each dimension's spring motion in closed form from its start offset and velocity, so any
 * play time is evaluated directly. The value and velocity methods both pass motion the offset
 * (initial minus target) and the time in seconds. The duration method instead steps motion through
 * whole milliseconds per dimension until it settles, and keeps the slowest dimension.
 */
package spring

import animation.AnimationVector
import animation.VectorizedAnimation
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * A damped spring pulling each dimension from its initial value to its target: a mass of 1 on a
 * spring of [stiffness], damped by [dampingRatio] (1 is critical, below 1 overshoots). The spring
 * has settled once every dimension is within [visibilityThreshold] of the target (0.01 when null)
 * and moves slower than a swing of that size would.
 */
class VectorizedSpring(
    val dampingRatio: Float,
    val stiffness: Float,
    val visibilityThreshold: AnimationVector?
) : VectorizedAnimation {

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        val result = initialValue.newVector()
        for (i in 0 until result.size()) {
            // Nanoseconds become seconds here, so 500_000_000 ns is 0.5 s.
            val state = motion((initialValue.get(i) - targetValue.get(i)).toDouble(), initialVelocity.get(i).toDouble(), playTimeNanos / 1.0e9)
            // motion gives the offset from the target, so the target is added back.
            result.set((targetValue.get(i) + state[0]).toFloat(), i)
        }
        return result
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        val result = initialValue.newVector()
        for (i in 0 until result.size()) {
            val state = motion((initialValue.get(i) - targetValue.get(i)).toDouble(), initialVelocity.get(i).toDouble(), playTimeNanos / 1.0e9)
            result.set(state[1].toFloat(), i)
        }
        return result
    }

    override fun getDurationNanos(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): Long {
        val naturalFrequency = sqrt(stiffness.toDouble())
        var longestMillis = 0L
        for (i in 0 until initialValue.size()) {
            // A null threshold vector means 0.01 for every dimension.
            val threshold = abs(visibilityThreshold?.get(i) ?: 0.01f).toDouble()
            val displacement = (initialValue.get(i) - targetValue.get(i)).toDouble()
            var millis = 0L
            // Stepped in whole milliseconds, up to a minute.
            while (millis < 60_000L) {
                val state = motion(displacement, initialVelocity.get(i).toDouble(), millis / 1000.0)
                // Settling needs a small offset and a speed below threshold times the natural
                // frequency. With stiffness 400 the frequency is 20, so at threshold 0.01 the
                // speed must drop under 0.2.
                if (abs(state[0]) < threshold && abs(state[1]) < threshold * naturalFrequency) {
                    break
                }
                millis++
            }
            // A dimension that never settles counts as 60_000 ms.
            longestMillis = maxOf(longestMillis, millis)
        }
        return longestMillis * 1_000_000L
    }

    override fun isFinished(): Boolean = true

    /** Displacement from the target and velocity [seconds] after the start. */
    private fun motion(displacement: Double, velocity: Double, seconds: Double): DoubleArray {
        val w = sqrt(stiffness.toDouble())
        val zeta = dampingRatio.toDouble()
        // Underdamped: the motion oscillates at the damped frequency wd inside an envelope that
        // decays at rate zeta·w. a and b make x equal the displacement and v the velocity at time
        // zero.
        if (zeta < 1.0) {
            val wd = w * sqrt(1.0 - zeta * zeta)
            val a = displacement
            val b = (velocity + zeta * w * displacement) / wd
            val decay = exp(-zeta * w * seconds)
            val c = cos(wd * seconds)
            val s = sin(wd * seconds)
            val x = decay * (a * c + b * s)
            val v = decay * ((b * wd - zeta * w * a) * c - (a * wd + zeta * w * b) * s)
            return doubleArrayOf(x, v)
        }
        // Critical damping is chosen only when the ratio is exactly 1. Here x = (d +
        // b·t)·e^(−w·t), with b = v0 + w·d.
        if (zeta == 1.0) {
            val b = velocity + w * displacement
            val decay = exp(-w * seconds)
            val x = (displacement + b * seconds) * decay
            val v = (b - w * (displacement + b * seconds)) * decay
            return doubleArrayOf(x, v)
        }
        // Overdamped: r1 and r2 are both negative decay rates. c1 + c2 equals the displacement and
        // c1·r1 + c2·r2 equals the velocity.
        val root = w * sqrt(zeta * zeta - 1.0)
        val r1 = -zeta * w + root
        val r2 = -zeta * w - root
        val c2 = (velocity - r1 * displacement) / (r2 - r1)
        val c1 = displacement - c2
        val x = c1 * exp(r1 * seconds) + c2 * exp(r2 * seconds)
        val v = c1 * r1 * exp(r1 * seconds) + c2 * r2 * exp(r2 * seconds)
        return doubleArrayOf(x, v)
    }
}
