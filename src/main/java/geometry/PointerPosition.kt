package geometry

/** A pointer's position packed in a Long: the float x in the high half, the float y in the low half. */
class PointerPosition(@JvmField val packed: Long)
