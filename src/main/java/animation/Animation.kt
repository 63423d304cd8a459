package animation

/** An animation whose value and velocity are known at any play time, up to its duration. */
interface Animation {
    val durationNanos: Long

    val isInfinite: Boolean

    val typeConverter: VectorConverter

    val targetValue: Any?

    fun value(playTimeNanos: Long): Any?

    fun velocityVector(playTimeNanos: Long): AnimationVector

    fun isFinished(playTimeNanos: Long): Boolean = !isInfinite && playTimeNanos >= durationNanos
}
