package app.support2

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/**
 * Converts an amount between duration units.
 */
object DurationUnitKt {
    /** The amount in the target unit, with its fraction. */
    @JvmStatic
    fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
        val targetPerSource = targetUnit.toTimeUnit().convert(1, sourceUnit.toTimeUnit())
        if (targetPerSource > 0) return value * targetPerSource.toDouble()
        return value / sourceUnit.toTimeUnit().convert(1, targetUnit.toTimeUnit()).toDouble()
    }

    /** The whole amount in the target unit; an overflow saturates at the Long limits. */
    @JvmStatic
    fun convertDurationUnitOverflow(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
        targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}
