package unit

/** TextUnit types compare by their packed value. */
object TextUnitTypes {
    @JvmStatic
    fun a(first: Long, second: Long): Boolean = first == second
}
