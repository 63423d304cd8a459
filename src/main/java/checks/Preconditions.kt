package checks

/** State checks. */
object Preconditions {
    /** Throws IllegalStateException with the message. */
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)

    /** Throws IllegalStateException when the state is false (as [Checks.checkState]). */
    @JvmStatic
    fun checkState(state: Boolean) = Checks.checkState(state)
}
