package c1

/**
 * A growable list of objects.
 */
class ObjectList(initialCapacity: Int) {
    private val items = ArrayList<Any?>(initialCapacity)

    fun add(item: Any?) {
        items.add(item)
    }
}
