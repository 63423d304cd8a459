package app.session2

/**
 * A session past verification: its local id and the backend's id, null while the backend has
 * given none (an offline session).
 */
data class SessionContext(
    @JvmField val localSessionId: String,
    @JvmField val backendSessionId: String?,
    /** The session's own video settings; null records with the locator's legacy settings. */
    @JvmField val config: VideoConfig? = null
) {
    val id: String
        get() = localSessionId

    /** Whether the backend has given the session its id. */
    @JvmField
    val hasBackendSession: Boolean = backendSessionId != null

    /** The session's folder under the sessions root; null while no context is known. */
    val sessionFile: java.io.File?
        get() = app.layout.SessionFiles.sessionPath(localSessionId)?.let { java.io.File(it) }
}
