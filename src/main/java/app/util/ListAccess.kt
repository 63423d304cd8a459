package app.util

object ListAccess {
    /** The n-th element counted from the end: 1 is the last one. */
    @JvmStatic
    fun fromEnd(list: List<*>, n: Int): Any? = list[list.size - n]
}
