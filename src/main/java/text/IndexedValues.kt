package text

/** Values read by their index. */
class IndexedValues(@JvmField val values: List<Any?>) {
    fun valueAt(index: Int): Any? = values[index]
}
