package app.session2

/**
 * A stop that the stop coroutine runs for a known session: its service is stopped with the crash
 * report, if any, and its upload runs unless skipUpload is set. A cancel stops it this way with
 * markCancelledOnUpload, so the upload that follows is marked cancelled.
 */
data class ManualStopPlan(
    val sessionData: SessionContext,
    val markCancelledOnUpload: Boolean = false,
    val cancelReason: String = "",
    val notifyOrchestrator: Boolean = false,
    val crashReport: String = "",
    val isManual: Boolean = true,
    val skipUpload: Boolean = false,
) : RecordingStopPlan() {
    override fun getLabel(): String = sessionData.localSessionId
}

/** A stop that ends the session without its upload; the session is cancelled by its label. */
data class NoUploadStopPlan(val localSessionId: String) : RecordingStopPlan() {
    override fun getLabel(): String = localSessionId
}

/** Reports the service's stop result into the stop coroutine's latch. */
class StopCompletionCallback(private val stopLatch: kotlin.jvm.internal.Ref.BooleanRef) {
    fun onStopped(stopped: Boolean) {
        stopLatch.element = stopped
    }
}
