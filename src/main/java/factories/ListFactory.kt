package factories

/** Makes a new, empty collection. */
interface ListFactory {
    fun create(): Any
}
