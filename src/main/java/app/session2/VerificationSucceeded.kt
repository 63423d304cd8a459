/*
 * A session event for a successful verification. If none is given, the timestamp is the
 * epoch-millisecond time when the event is constructed.
 */
package app.session2

data class VerificationSucceeded(
    val appKey: String,
    val sessionId: String?,
    val settings: VerifiedSettings,
    val isOfflineSession: Boolean,
    val timestamp: Long = System.currentTimeMillis()
) : SessionEvent()
