package app.session2

/**
 * State: Service is starting.
 */
data class ServiceStarting(val session: AppInfo2) : SessionState2() {
    /**
     * Shows only the session's id rather than the full AppInfo2.
     */
    override fun toString(): String = "ServiceStarting(session=${session.id})"
}
