package unit

/** TextUnit types compare by their packed value. */
object p_2 {
    @JvmStatic
    fun a(first: Long, second: Long): Boolean = first == second
}
