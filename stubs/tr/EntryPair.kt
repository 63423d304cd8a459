// Stand-in for the entry of Ktor's string-keyed map (named tr.EntryPair in the code): a key and its value.
package tr

class EntryPair<K, V>(override val key: K, override val value: V) : Map.Entry<K, V> {
    override fun equals(other: Any?): Boolean = other is Map.Entry<*, *> && other.key == key && other.value == value

    override fun hashCode(): Int = key.hashCode() xor value.hashCode()
}
