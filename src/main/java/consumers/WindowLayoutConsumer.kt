package consumers

/** Told each new window layout. */
fun interface WindowLayoutConsumer {
    fun accept(layoutInfo: Any)
}
