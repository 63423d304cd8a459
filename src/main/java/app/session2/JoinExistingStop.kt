/*
 * Stop request for a local session whose backend id may be null.
 */
package app.session2

internal data class JoinExistingStop(
    override val localSessionId: String,
    override val backendSessionId: String?
) : SessionStopRequest()
