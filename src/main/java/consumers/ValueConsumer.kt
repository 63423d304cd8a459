package consumers

/** Told each value a flow emits. */
fun interface ValueConsumer {
    fun accept(value: Any?)
}
