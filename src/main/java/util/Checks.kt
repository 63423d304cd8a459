package util

/** Argument checks of the error reporter: the value, or a NullPointerException with the message. */
object Checks {
    @JvmStatic
    fun <T> requireNonNull(value: T?, message: String): T = preconditions.Checks.notNull(value, message)
}
