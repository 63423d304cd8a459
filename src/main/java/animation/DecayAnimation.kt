/*
 * Builds a decay animation from a start value and a velocity. The constructor converts the value
 * to a vector and asks the vectorized decay spec for the resting target. It takes the longest
 * per-dimension fling time as the duration and stores an end velocity clamped to zero. value and
 * velocityVector then sample the spline curve until isFinished reports the end. Built with no
 * arguments, the same class instead holds a request deque, name maps and an id set, which
 * addRequest and the internal accessors use.
 */
package animation

import android.app.Activity
import decay.VectorizedDecaySpec
import fling.SplineDecaySpec
import fling.FlingCalculation as FlingCalculator
import app.session2.ScreenTagDecision
import app.session2.ScreenTagRequest
import java.lang.ref.WeakReference
import decay.DecayConstants
import decay.SplineCurve as Spline
import kotlin.math.exp
import kotlin.math.max

class DecayAnimation : Animation {
    /**
     * Either the VectorizedDecaySpec that drives the animation or, in the no-argument form, the
     * request deque; each reader casts it to the type its form expects.
     */
    val decaySpec: Any
    val converter: Any
    val initialValue: Any?
    val target: Any?
    val initialValueVector: Any
    /**
     * Velocity at play time zero; in the no-argument form it holds the pending auto-tag pair
     * instead.
     */
    var initialVelocityVector: Any? = null
    /**
     * Longest per-dimension fling time in nanoseconds; the no-argument form reuses it for
     * lastTagMs.
     */
    override var durationNanos: Long = 0L
    /**
     * Velocity reported once finished, with each component clamped to zero; the no-argument form
     * stores lastTagEvent here.
     */
    var endVelocityVector: Any? = null

    override val isInfinite: Boolean
        get() = false

    override val typeConverter: VectorConverter
        get() = converter as VectorConverter

    override val targetValue: Any?
        get() = target

    // Holds a request queue instead of an animation; only addRequest uses this form.
    constructor() {
        decaySpec = ArrayDeque<ScreenTagRequest>()
        converter = LinkedHashMap<Any?, Any?>()
        initialValue = LinkedHashMap<Any?, Any?>()
        target = LinkedHashMap<Any?, Any?>()
        initialValueVector = LinkedHashSet<Any?>()
    }

    // The no-argument form's fields under the names the screen tagging coordinator reads.
    internal val pendingRequests: ArrayDeque<ScreenTagRequest>
        get() = decaySpec as ArrayDeque<ScreenTagRequest>
    /**
     * These accessors cast the shared fields, so they only work on an object built with no
     * arguments; on an animation object the casts throw ClassCastException.
     */
    internal val pendingScreenNames: MutableMap<Int, String>
        get() = converter as MutableMap<Int, String>
    internal val taggedScreenNames: MutableMap<Int, String>
        get() = initialValue as MutableMap<Int, String>
    internal val manualTaggedActivities: MutableMap<Int, String>
        get() = target as MutableMap<Int, String>
    /** The manual names again, as the fragment tracker drops a gone activity's entry: the one map a session's end keeps. */
    internal val activeActivities: MutableMap<Int, String>
        get() = manualTaggedActivities
    internal val manuallyTaggedIds: MutableSet<Int>
        get() = initialValueVector as MutableSet<Int>
    internal var pendingAutoTag: Pair<WeakReference<Activity>?, String?>?
        get() = initialVelocityVector as Pair<WeakReference<Activity>?, String?>?
        set(value) { initialVelocityVector = value }
    internal var lastTagEvent: ScreenTagDecision?
        get() = endVelocityVector as ScreenTagDecision?
        set(value) { endVelocityVector = value }
    /**
     * Stored in durationNanos without any conversion.
     */
    internal var lastTagMs: Long
        get() = durationNanos
        set(value) { durationNanos = value }

    constructor(
        spec: DecayAnimationSpec,
        converter: VectorConverter,
        initialValue: Any?,
        initialVelocity: AnimationVector
    ) {
        val vectorizedSpec = VectorizedDecaySpec(spec.floatDecaySpec)
        decaySpec = vectorizedSpec
        this.converter = converter
        this.initialValue = initialValue
        // Must be set before the target is computed on the next lines, since targetValue reads it.
        initialValueVector = converter.toVector.invoke(initialValue) as AnimationVector
        initialVelocityVector = initialVelocity.copy()
        val targetVector = vectorizedSpec.targetValue(initialValueVector as AnimationVector, initialVelocity)
        target = converter.fromVector.invoke(targetVector)
        // The velocity vector is created lazily from the start vector, and its size gives the
        // number of dimensions the loop walks.
        if (vectorizedSpec.velocityVector == null) {
            vectorizedSpec.velocityVector = (initialValueVector as AnimationVector).newVector()
        }
        val dimensions = vectorizedSpec.velocityVector!!.size()
        // Longest fling duration over all dimensions, in nanoseconds.
        var duration = 0L
        for (i in 0 until dimensions) {
            val velocity = initialVelocity.get(i)
            val deceleration = ((vectorizedSpec.floatDecaySpec as SplineDecaySpec).flingCalculator as FlingCalculator)
                .splineDeceleration(velocity)
            // The exp term is treated as seconds and truncated at the millisecond step. For
            // example, 0.2509 gives 250 ms and then 250,000,000 ns. The longest dimension sets the
            // duration.
            duration = max(
                duration,
                (exp(deceleration / (DecayConstants.decelerationRate - 1.0)) * 1000.0).toLong() * 1000000L
            )
        }
        durationNanos = duration
        // The end velocity is sampled at the full duration before being clamped.
        val endVelocity =
            vectorizedSpec.velocityFromNanos(duration, initialValueVector as AnimationVector, initialVelocity).copy()
        endVelocityVector = endVelocity
        val endDimensions = endVelocity.size()
        for (i in 0 until endDimensions) {
            val vector = endVelocityVector as AnimationVector
            val velocity = vector.get(i)
            // Clamping to the range from -0 to 0 turns every positive or negative component into
            // zero, so velocityVector reports rest once finished.
            vector.set(velocity.coerceIn(-0.0f, 0.0f), i)
        }
    }

    override fun velocityVector(playTimeNanos: Long): AnimationVector {
        // Before the end, the velocity comes from the spec's curve at this play time; afterwards,
        // the zeroed end velocity is returned.
        if (!isFinished(playTimeNanos)) {
            return (decaySpec as VectorizedDecaySpec).velocityFromNanos(
                playTimeNanos,
                initialValueVector as AnimationVector,
                initialVelocityVector as AnimationVector
            )
        }
        return endVelocityVector as AnimationVector
    }

    override fun value(playTimeNanos: Long): Any? {
        if (!isFinished(playTimeNanos)) {
            val fromVector = (converter as VectorConverter).fromVector
            val spec = decaySpec as VectorizedDecaySpec
            val start = initialValueVector as AnimationVector
            // The spec's valueVector is created once and then reused; each call overwrites every
            // component before fromVector converts it.
            if (spec.valueVector == null) {
                spec.valueVector = start.newVector()
            }
            val dimensions = spec.valueVector!!.size()
            for (i in 0 until dimensions) {
                val valueVector = spec.valueVector!!
                val initial = start.get(i)
                val velocity = (initialVelocityVector as AnimationVector).get(i)
                val floatDecay = spec.floatDecaySpec as SplineDecaySpec
                // Play time is truncated to whole milliseconds to match the fling duration. For
                // example, 120,500,000 ns gives 120 ms, and with a 400 ms fling the fraction is
                // 0.3.
                val playTimeMillis = playTimeNanos / 1000000L
                val fling = (floatDecay.flingCalculator as FlingCalculator).flingData(velocity)
                val flingDuration = fling.duration
                // A zero or negative fling duration jumps to fraction 1.0, which is the whole
                // distance.
                val fraction = if (flingDuration > 0L) playTimeMillis.toFloat() / flingDuration else 1.0f
                // The start value is moved by the fling distance scaled by the spline coefficient,
                // signed by the initial velocity, so a negative velocity moves the value down.
                valueVector.set(
                    Math.signum(fling.initialVelocity) * fling.distance * Spline.sample(fraction).distanceCoefficient + initial,
                    i
                )
            }
            return fromVector.invoke(spec.valueVector!!)
        }
        // Once finished, the target precomputed in the constructor is returned rather than a
        // sample of the curve.
        return target
    }

    /**
     * Appends a request, first removing the earliest queued one with the same activity and mode,
     * so the new request takes the tail. Activities match by identity hash. A cleared reference
     * gives null, so two requests whose activities are both gone match when their modes agree.
     */
    internal fun addRequest(request: ScreenTagRequest) {
        val requests = decaySpec as ArrayDeque<ScreenTagRequest>
        var existingRequest: ScreenTagRequest? = null

        for (current in requests) {
            val activityHash1 = (current.activityRef.get() as Activity?)?.let {
                System.identityHashCode(it)
            }

            val activityHash2 = (request.activityRef.get() as Activity?)?.let {
                System.identityHashCode(it)
            }

            if (activityHash1 == activityHash2 && current.mode == request.mode) {
                existingRequest = current
                break
            }
        }

        if (existingRequest != null) {
            requests.remove(existingRequest)
        }

        requests.addLast(request)
    }
}
