/*
 * Placeholder result giving a skip reason, optional message, triggering session and optional
 * session context.
 */
package app.session2

data class SkippedResult2(
    val reason: SkipReason, val message: String?,
    val trigger: RecordingSession, val sessionContext: SessionContext?
) : AbstractPlaceholder() {
    override fun toString() =
        "Skipped(reason=$reason, message=$message, trigger=$trigger, sessionContext=$sessionContext)"
}
