package common

/** Argument checks. */
object Preconditions {
    /** Returns the reference, or throws NullPointerException if it is null. */
    @JvmStatic
    fun <T> checkNotNull(reference: T?): T {
        if (reference == null) {
            throw NullPointerException()
        }
        return reference
    }
}
