package app.support2

/**
 * Number helpers.
 */
object NumberFormatter {
    /** [value] kept within [min]..[max]. */
    @JvmStatic
    fun clamp(value: Long, min: Long, max: Long): Long = value.coerceIn(min, max)

    /** [value] kept within [min]..[max]. */
    @JvmStatic
    fun clamp(value: Double, min: Double, max: Double): Double = value.coerceIn(min, max)

    /** The offsets from [start] up to, not including, [end]. */
    @JvmStatic
    fun range(start: Int, end: Int): IntRange = start until end
}
