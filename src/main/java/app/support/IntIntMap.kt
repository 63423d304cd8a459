package app.support

/**
 * A map from Int keys to Int values.
 */
class IntIntMap(initialCapacity: Int) {
    private val entries = HashMap<Int, Int>(initialCapacity)

    // Sets the value of the key, replacing any earlier one.
    fun l(key: Int, value: Int) {
        entries[key] = value
    }
}
