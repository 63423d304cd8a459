package app.session2

/**
 * Represents an exception failure.
 */
data class FailureResult(
    val exception: Exception
) : RecordingUtils() {
    /** The exception, as the upload schedulers read it. */
    val error: Exception get() = exception

    /**
     * Prints as Failure(...) rather than the class name FailureResult.
     */
    override fun toString(): String = "Failure(exception=$exception)"
}
