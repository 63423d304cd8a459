package collections

/** Collection size helpers. */
object CollectionSizes {
    /** The size of a collection, or the default for any other iterable. */
    @JvmStatic
    fun sizeOrDefault(items: Iterable<*>, default: Int): Int = if (items is Collection<*>) items.size else default
}
