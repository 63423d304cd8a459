package app.support2

/**
 * Builds a duration's raw value: the amount shifted left by one, with bit 0 telling the unit (0
 * for nanoseconds, 1 for milliseconds).
 */
object DurationKt {
    /** Nanoseconds that a raw value still holds as nanoseconds. */
    private const val MAX_NANOS = 4611686018426999999L

    /** Milliseconds whose nanoseconds still fit a raw nanosecond value. */
    private const val MAX_NANOS_IN_MILLIS = 4611686018426L

    /** Milliseconds a raw value holds, beyond which it is infinite. */
    private const val MAX_MILLIS = 4611686018427387903L

    @JvmStatic
    fun durationOfNanos(nanos: Long): Long = nanos shl 1

    @JvmStatic
    fun durationOfMillis(millis: Long): Long = (millis shl 1) + 1

    /**
     * Milliseconds as nanoseconds where they fit, else as milliseconds clamped to the infinities.
     */
    @JvmStatic
    fun durationOfMillisNormalized(millis: Long): Long =
        if (millis in -MAX_NANOS_IN_MILLIS..MAX_NANOS_IN_MILLIS) durationOfNanos(millis * 1_000_000)
        else durationOfMillis(NumberFormatter.clamp(millis, -MAX_MILLIS, MAX_MILLIS))
}
