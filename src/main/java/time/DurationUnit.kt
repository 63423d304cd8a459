package time

/**
 * The unit of a [Duration]'s value: Kotlin's duration unit.
 */
typealias DurationUnit = kotlin.time.DurationUnit
