package app.session2

/**
 * Cancel request for a session that is starting or already running.
 */
data class StartOrRunningCancel(
    override val localSessionId: String,
    val sessionContext: SessionContext,
    override val backendSessionId: String?
) : SessionStopRequest()
