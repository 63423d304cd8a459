/*
 * Stop request holding a local session id and an optional backend id.
 */
package app.session2

data class NoOpAlreadyCancelled(
  override val localSessionId: String,
  override val backendSessionId: String? = null,
) : SessionStopRequest()
