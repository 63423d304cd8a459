package events

/** Supplies the details of one event: the registry that [kind] 0 describes. */
class EventSupplier(private val source: Any?, private val kind: Int) {
    fun get(): Any? = source
}
