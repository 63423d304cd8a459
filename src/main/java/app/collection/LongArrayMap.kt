package app.collection

/** Values by long key (pointer ids and the like); put takes the value first. */
class LongArrayMap(initialCapacity: Int?) {
    private val values = HashMap<Long, Any?>(initialCapacity ?: 10)

    fun get(key: Long): Any? = values[key]

    fun put(value: Any?, key: Long) {
        values[key] = value
    }

    fun remove(key: Long) {
        values.remove(key)
    }
}
