package app.session2

/**
 * Represents an exception failure.
 */
data class FailureResult(
    val exception: Exception
) : RecordingUtils() {

    /**
     * Prints as Failure(...) rather than the class name FailureResult.
     */
    override fun toString(): String = "Failure(exception=$exception)"
}
