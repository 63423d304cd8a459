package preconditions

/** Argument checks. */
object Checks {
    /** Throws NullPointerException with the message when the value is null. */
    @JvmStatic
    fun <T> notNull(value: T?, message: String): T = value ?: throw NullPointerException(message)
}
