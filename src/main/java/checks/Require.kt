package checks

/** Argument checks under the names the configuration code uses. */
object Require {
    @JvmStatic
    fun <T> notNull(value: T?, message: String): T = value ?: throw NullPointerException(message)

    @JvmStatic
    fun argument(message: String, condition: Boolean) = Checks.require(message, condition)
}
