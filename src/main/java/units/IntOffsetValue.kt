package units

/** An integer offset packed in a Long: x in the high half, y in the low half. */
class IntOffsetValue(@JvmField val packed: Long)
