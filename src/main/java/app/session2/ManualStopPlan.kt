package app.session2

/** The stop of a known session (its service stopped, its upload run unless skipped), as the stop coroutine names it. */
typealias ManualStopPlan = StopServiceAction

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
