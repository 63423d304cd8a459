package fs

/** The collection helper the code names r_2: w removes the items a predicate matches (stdlib removeAll). */
object r_2 {
    @JvmStatic
    fun <T> w(list: MutableList<T>, predicate: (T) -> Boolean): Boolean = list.removeAll(predicate)
}
