package app.session2

/** What the cancel gateway reports as a cancel goes on: requested, skipped, completed or failed. */
abstract class CancelEvent

data class CancelCompleted(
    val localSessionId: String,
    val backendSessionId: String?,
    val reason: SessionReason,
    val durationMs: Long,
) : CancelEvent()

data class CancelSkipped(val reason: String) : CancelEvent()

data class CancelAlreadyInProgress(val localSessionId: String) : CancelEvent()
