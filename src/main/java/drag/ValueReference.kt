package drag

/** A readable reference to a value, such as a state's property reference (FloatStateFunction). */
fun interface ValueReference : Function<Any?> {
    fun get(): Any?
}
