package checks

/** Argument checks. */
object Checks {
    /** Throws IllegalArgumentException with the message when the condition is false. */
    @JvmStatic
    fun require(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(message)
        }
    }
}
