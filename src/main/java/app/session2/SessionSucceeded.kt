package app.session2

/**
 * Session completed successfully.
 *
 * @property localSessionId Local session ID
 * @property backendSessionId Backend session ID if available
 * @property reason Stop reason
 * @property durationMs Duration in milliseconds
 */
data class Succeeded(
    val localSessionId: String,
    val backendSessionId: String?,
    val reason: FailureReason,
    val durationMs: Long,
    val timestamp: Long = System.currentTimeMillis()
) : CancelEvent()
