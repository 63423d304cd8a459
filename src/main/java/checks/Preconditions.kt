package checks

/** State checks. */
object Preconditions {
    /** Throws IllegalStateException with the message. */
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
