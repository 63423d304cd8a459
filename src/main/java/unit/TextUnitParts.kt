package unit

/** Parts of a packed TextUnit: the unit type in the high bits, the float value in the low 32. */
object TextUnitParts {
    @JvmStatic
    fun b(packed: Long): Long = packed and 0xFF00000000L

    @JvmStatic
    fun c(packed: Long): Float = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
}
