package app.util

/** Helpers that the compiled code calls for results it drops and elements that cannot exist. */
object Checks {
    /** Takes a result that is not used further. */
    @JvmStatic
    fun consume(value: Any?) {
    }

    /** The failure for a list that should hold no element but has one: its element is of no known type. */
    @JvmStatic
    fun unexpectedElement(iterator: Iterator<*>): Throwable =
        ClassCastException("Unexpected element: " + iterator.next())
}
