package fs

/** The collection helper the code names ListRemoveAll: w removes the items a predicate matches (stdlib removeAll). */
object ListRemoveAll {
    @JvmStatic
    fun <T> w(list: MutableList<T>, predicate: (T) -> Boolean): Boolean = list.removeAll(predicate)
}
