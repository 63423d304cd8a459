package gmsclient

/** Argument checks of the Play services client. */
object ArgChecks {
    @JvmStatic
    fun <T> checkNotNull(reference: T?): T {
        if (reference == null) {
            throw NullPointerException("null reference")
        }
        return reference
    }
}
