/*
 * Request to stop a session, carrying its local id and an optional backend id.
 */
package app.session2

data class OfflineCancel(
    override val localSessionId: String,
    override val backendSessionId: String?
) : SessionStopRequest()
