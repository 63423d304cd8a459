package props

/** Gives a property's value for its owner. */
interface ValueProvider {
    fun provide(owner: Owner, value: Any?): Any?
}
