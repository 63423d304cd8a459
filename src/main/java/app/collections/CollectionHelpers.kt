package app.collections

object CollectionHelpers {
    /** The item taken when none fits: the last one, null for an empty list. */
    @JvmStatic
    fun fallbackItem(list: List<*>): Any? = list.lastOrNull()
}
