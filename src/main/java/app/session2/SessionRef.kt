/*
 * Pairs local and optional backend session ids with state and stop reason.
 */
package app.session2

internal data class SessionRef(
    val localSessionId: String,
    val backendSessionId: String?,
    val state: GestureEvent,
    val stopReason: StopReason?
)
