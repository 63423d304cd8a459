package containers

/** Entries by key; get gives null for a key with no entry. */
class KeyedStore {
    private val entries = HashMap<Any?, Any?>()

    fun get(key: Any?): Any? = entries[key]
}
