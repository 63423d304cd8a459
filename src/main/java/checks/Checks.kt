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

    /** Returns the value; throws NullPointerException when it is null. */
    @JvmStatic
    fun <T> requireNonNull(value: T?): T = value ?: throw NullPointerException()

    /** Returns the value; throws IllegalArgumentException when it is null or empty. */
    @JvmStatic
    fun requireNotEmpty(value: String?): String {
        require("Empty or null string", !value.isNullOrEmpty())
        return value!!
    }

    /** Throws IllegalStateException when the state is false. */
    @JvmStatic
    fun checkState(state: Boolean) {
        if (!state) {
            throw IllegalStateException()
        }
    }

    /** Returns the value; throws IllegalArgumentException when it is null or empty. */
    @JvmStatic
    fun checkNotEmpty(value: String?): String {
        require("Given String is empty or null", !value.isNullOrEmpty())
        return value!!
    }

    /** Returns the value; throws IllegalArgumentException when it is null or only blanks. */
    @JvmStatic
    fun checkHasText(value: String?): String {
        require("Given String is empty or null", !value.isNullOrBlank())
        return value!!
    }
}
