/*
 * Represents a duration as one Long. Bit 0 selects the unit (0 for nanoseconds, 1 for
 * milliseconds), and the remaining bits, read with shr 1, hold the signed amount. The companion
 * functions take and return these raw values, decoding the unit bit wherever they convert,
 * compare, add or print. Formatting uses convertTo and the part helpers to split a value into
 * days, hours, minutes and seconds, then hands the seconds to appendFraction.
 */
package time

import app.support2.DurationKt
import app.support2.DurationUnitKt
import app.support2.NumberFormatter
import text.TextUtils2

/**
 * 持续时间
 * @constructor
 */
@JvmInline
value class Duration(val rawValue: Long) : Comparable<Duration> {
    /**
     * 比较两个时间
     * @param other Duration
     * @return Int
     */
    override fun compareTo(other: Duration): Int = compareRaw(this.rawValue, other.rawValue)

    /**
     * Renders through format, for example 90 seconds as "1m 30s".
     */
    override fun toString(): String = format(rawValue)

    companion object {
        /**
         * 零
         */
        const val ZERO = 0

        /**
         * 正无穷大
         */
        val POSITIVE_INFINITY: Long = DurationKt.durationOfMillis(4611686018427387903L)

        /**
         * 负无穷大
         */
        val NEGATIVE_INFINITY: Long = DurationKt.durationOfMillis(-4611686018427387903L)

        /**
         * 添加
         * @param millis Long
         * @param nanos Long
         * @return Long
         */
        fun add(millis: Long, nanos: Long): Long {
            // Example: millis 2 and nanos 3_500_000 give nanosInMillis 3 and newMillis 5. The
            // result is durationOfNanos(5_500_000).
            val nanosInMillis = nanos / 1_000_000
            val newMillis = millis + nanosInMillis
            // Within this range the multiplication by 1_000_000 cannot overflow Long. Outside it,
            // the sub-millisecond remainder is dropped and the millisecond total is clamped.
            return if (newMillis in -4611686018426L until 4611686018427L)
                DurationKt.durationOfNanos(newMillis * 1_000_000 + (nanos - nanosInMillis * 1_000_000))
            else
                DurationKt.durationOfMillis(NumberFormatter.clamp(newMillis, -4611686018427387903L, 4611686018427387903L))
        }

        /**
         * 追加到字符串拼接器
         * @param whole Int
         * @param fractional Int
         * @param fracDigits Int
         * @param unitLabel String
         * @param isoZeroes Boolean
         */
        fun StringBuilder.appendFraction(whole: Int, fractional: Int, fracDigits: Int, unitLabel: String, isoZeroes: Boolean) {
            append(whole)
            // A zero fraction prints only the whole part and the label, such as "5s".
            if (fractional != 0) {
                append('.')
                val fracString = TextUtils2.padStart(fracDigits, fractional.toString())
                // Finds the last significant digit, so trailing zeros can be cut.
                val nonZeroDigitIdx = fracString.indexOfLast { it != '0' }
                val totalDigits = when {
                    // Three or more significant digits, or isoZeroes, round the length up to a
                    // multiple of three. If fracString is "000500000", the index is 3 and six
                    // digits "000500" are kept. If it is "500000", one digit gives "1.5ms".
                    isoZeroes || (nonZeroDigitIdx + 1) >= 3 -> 3 * ((nonZeroDigitIdx + 3) / 3)
                    else -> nonZeroDigitIdx + 1
                }
                append(fracString, 0, totalDigits)
            }
            append(unitLabel)
        }

        /**
         * 比较两个原始值；同号且单位不同时，以毫秒为单位的值绝对值更大
         * @param rawValue Long
         * @param otherRaw Long
         * @return Int
         */
        fun compareRaw(rawValue: Long, otherRaw: Long): Int {
            // The xor is non-negative when both signs match, and it is odd when the unit bits
            // differ. Only that case needs special handling.
            val signsAndUnits = rawValue xor otherRaw
            if (signsAndUnits >= 0 && (signsAndUnits.toInt() and 1) != 0) {
                // With equal signs but different units, the millisecond value is the larger
                // magnitude. For raw 10 (5 ns) against raw 3 (1 ms), this gives 0 - 1 = -1, so 5
                // ns sorts first. A negative sign flips the result.
                val unitDifference = (rawValue.toInt() and 1) - (otherRaw.toInt() and 1)
                return if (rawValue < 0) -unitDifference else unitDifference
            }
            return rawValue.compareTo(otherRaw)
        }

        /**
         * 字符串格式
         * @param durationValue Long
         * @return String
         */
        fun format(durationValue: Long): String {
            if (durationValue == 0L) return "0s"
            if (durationValue == POSITIVE_INFINITY) return "Infinity"
            if (durationValue == NEGATIVE_INFINITY) return "-Infinity"

            val sign = if (durationValue < 0) "-" else ""
            // Uses negate so the unit bit survives. Plain unary minus would flip it too.
            val bitsAbs = if (durationValue < 0) durationValue.negate() else durationValue

            val DAYS = convertTo(bitsAbs, DurationUnit.DAYS)
            val HOURS = if (bitsAbs.isInfinite()) 0 else (convertTo(bitsAbs, DurationUnit.HOURS) % 24).toInt()
            val MINUTES = if (bitsAbs.isInfinite()) 0 else (convertTo(bitsAbs, DurationUnit.MINUTES) % 60).toInt()
            val SECONDS = bitsAbs.secondsPart()
            val NANOS = bitsAbs.nanosecondsPart()

            val hasDays = DAYS != 0L
            val hasHours = HOURS != 0
            val hasMinutes = MINUTES != 0
            val hasSeconds = SECONDS != 0 || NANOS != 0

            var components = 0

            return buildString {
                append(sign)
                if (hasDays) {
                    append(DAYS).append('d')
                    components++
                }
                // Hours are printed as "0h" when days are present and a smaller unit follows, so 1
                // day 5 seconds prints "1d 0h 0m 5s".
                if (hasHours || ((hasDays && (hasMinutes || hasSeconds)))) {
                    if (components++ > 0) append(' ')
                    append(HOURS).append('h')
                }
                if (hasMinutes || (hasSeconds && (hasDays || hasHours))) {
                    if (components++ > 0) append(' ')
                    append(MINUTES).append('m')
                }
                if (hasSeconds) {
                    if (components++ > 0) append(' ')
                    when {
                        // Whole seconds, or any larger component, print as seconds with up to nine
                        // fraction digits. Below one second with nothing larger, the value falls
                        // through to ms, us or ns.
                        SECONDS != 0 || hasDays || hasHours || hasMinutes -> appendFraction(SECONDS, NANOS, 9, "s", false)
                        NANOS >= 1_000_000 -> appendFraction(NANOS / 1_000_000, NANOS % 1_000_000, 6, "ms", false)
                        NANOS >= 1_000 -> appendFraction(NANOS / 1_000, NANOS % 1_000, 3, "us", false)
                        else -> append(NANOS).append("ns")
                    }
                }

                // A negative value with several components is wrapped after the minus sign, for
                // example "-(1d 2h)".
                if (sign.isNotEmpty() && components > 1) {
                    insert(1, '(').append(')')
                }
            }
        }

        /**
         * 转为双精度浮点数
         * @param durationValue Long
         * @param unit DurationUnit
         * @return Double
         */
        fun toDouble(durationValue: Long, unit: DurationUnit): Double = when (durationValue) {
            POSITIVE_INFINITY -> Double.POSITIVE_INFINITY
            NEGATIVE_INFINITY -> Double.NEGATIVE_INFINITY
            else -> {
                // Shifting drops the unit bit, and the arithmetic shift keeps the sign.
                val bits = durationValue shr 1
                val thisUnit = if ((durationValue.toInt() and 1) == 0) DurationUnit.NANOSECONDS else DurationUnit.MILLISECONDS
                DurationUnitKt.convertDurationUnit(bits, thisUnit, unit)
            }
        }

        /**
         * 转为长整形
         * @param durationValue Long
         * @param unit DurationUnit
         * @return Long
         */
        fun convertTo(durationValue: Long, unit: DurationUnit): Long = when (durationValue) {
            // Infinities saturate to the Long extremes instead of being converted.
            POSITIVE_INFINITY -> Long.MAX_VALUE
            NEGATIVE_INFINITY -> Long.MIN_VALUE
            else -> {
                val bits = durationValue shr 1
                val thisUnit = if ((durationValue.toInt() and 1) == 0) DurationUnit.NANOSECONDS else DurationUnit.MILLISECONDS
                DurationUnitKt.convertDurationUnitOverflow(bits, thisUnit, unit)
            }
        }

        /**
         * 取反，保留单位位
         */
        fun Long.negate(): Long = (-(this shr 1) shl 1) + (this.toInt() and 1)

        /**
         * 是否是无限
         * @return Boolean
         */
        fun Long.isInfinite(): Boolean = this == POSITIVE_INFINITY || this == NEGATIVE_INFINITY

        /**
         * 总毫秒
         * @return [Long]
         */
        val Long.inWholeMilliseconds: Long
            get() = if ((this.toInt() and 1) == 1 && !isInfinite()) this shr 1
            else convertTo(this, DurationUnit.MILLISECONDS)

        /**
         * 不到一秒的部分
         * @return [Int]
         */
        fun Long.nanosecondsPart(): Int =
            if (isInfinite()) 0
            else when {
                (this.toInt() and 1) == 1 -> (((this shr 1) % 1_000) * 1_000_000).toInt()
                else -> ((this shr 1) % 1_000_000_000).toInt()
            }

        /**
         * 不到一分钟的部分
         * @return [Int]
         */
        fun Long.secondsPart(): Int =
            if (isInfinite()) 0
            else (convertTo(this, DurationUnit.SECONDS) % 60).toInt()

        /**
         * 求和
         * @param leftMillis Long
         * @param rightMillis Long
         * @return [Long]
         */
        fun sum(leftMillis: Long, rightMillis: Long): Long = when {
            // The parameters are raw encoded values. Adding two infinities of opposite sign
            // throws; any other infinite operand wins.
            leftMillis.isInfinite() -> {
                if (rightMillis.isInfinite() && (leftMillis xor rightMillis) < 0)
                    throw IllegalArgumentException("Summing infinite durations of different signs yields an undefined result.")
                else leftMillis
            }

            rightMillis.isInfinite() -> rightMillis
            (leftMillis.toInt() and 1) == (rightMillis.toInt() and 1) -> {
                // Same unit: the amounts add directly. A nanosecond total outside the range is
                // converted to milliseconds by truncating division.
                val result = (leftMillis shr 1) + (rightMillis shr 1)
                if ((leftMillis.toInt() and 1) == 0) {
                    if (result in -4611686018426999999L until 4611686018427000000L)
                        DurationKt.durationOfNanos(result)
                    else
                        DurationKt.durationOfMillis(result / 1_000_000)
                } else {
                    // Mixed units go to add, with the millisecond amount first and the nanosecond
                    // amount second.
                    DurationKt.durationOfMillisNormalized(result)
                }
            }

            (leftMillis.toInt() and 1) == 1 -> add(leftMillis shr 1, rightMillis shr 1)
            else -> add(rightMillis shr 1, leftMillis shr 1)
        }
    }
}
