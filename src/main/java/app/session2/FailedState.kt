/*
 * Immutable record of a failed session: both ids, cause, error text, retry count, whether a retry
 * is allowed, and a creation time.
 */
package app.session2

/**
 * 세션 실패 상태
 */
data class FailedState(
    val localSessionId: String?,
    val backendSessionId: String?,
    val reason: SessionReason?,
    val error: String?,
    val retryCount: Int = 0,
    val retryable: Boolean,
    val timestamp: Long = System.currentTimeMillis()
) : CancelEvent() {
    override fun toString(): String =
        "Failed(localSessionId=$localSessionId, backendSessionId=$backendSessionId, reason=$reason, " +
            "error=$error, retryCount=$retryCount, retryable=$retryable, timestamp=$timestamp)"
}
