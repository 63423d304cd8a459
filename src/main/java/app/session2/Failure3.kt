/*
 * Carries a failure reason, optional message and exception, and the recording session that
 * triggered it.
 */
package app.session2

data class Failure3(
    val reason: FailureReason,
    val message: String?,
    val exception: Throwable?,
    val trigger: RecordingSession
) : AbstractPlaceholder() {
    override fun toString(): String =
        "Failure(reason=$reason, message=$message, exception=$exception, trigger=$trigger)"
}
