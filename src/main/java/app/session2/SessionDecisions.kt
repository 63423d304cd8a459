package app.session2

/** startSession2's answer when the same session is already running. */
object AlreadyRunningResult : BaseSample() {
    override fun toString(): String = "AlreadyRunning"
}

/** The stop plan recorded for a session being cancelled, with the epoch it was recorded at. */
data class RequestedStopPlan(
    val localSessionId: String,
    val delayMs: Int,
    val epoch: Long
) : RecordingUtils() {
    /** The session this plan stops, while the lifecycle is stopping it (the uploader's killed-by-plan check). */
    val lease: ActiveLease?
        get() = (SessionLifecycle.instance?.snapshotView?.value?.state as? StoppingSessionEvent)
            ?.takeIf { it.stoppingSessionId == localSessionId }?.let { ActiveLease(it.backend) }

    companion object {
        /** The stop plan the lifecycle has recorded, if any. */
        val current: RequestedStopPlan?
            get() = SessionLifecycle.instance?.snapshotView?.value?.cancelIntent as? RequestedStopPlan
    }
}

/** Effect: stop the session; skipUpload is true when a stop (a cancel) was already asked for it. */
data class StopSessionState(val skipUpload: Boolean) : ScreenshotCommand()

/** stopSession's answer for a running or service-starting session. */
data class SessionStopping(val session: SessionContext) : SessionState()

/** requestSession's answer when the id is not the current session. */
data class NotFound(val localSessionId: String) : NamedValue() {
    override fun getKey(): String? = null
    override fun getValue(): String = localSessionId
}

/** Base of requestSession's answers that name a session and the backend's id for it. */
abstract class SessionStopRequest : NamedValue() {
    abstract val localSessionId: String
    abstract val backendSessionId: String?
    override fun getKey(): String? = backendSessionId
    override fun getValue(): String = localSessionId
}

/** Answer to a service start request: Granted with a lease, or Denied. */
abstract class SessionIdProvider

data class Denied(val reason: String) : SessionIdProvider()
