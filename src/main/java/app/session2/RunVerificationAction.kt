/*
 * Immutable marker bundling a triggering recording session, its type, app key, optional
 * verification context, local session id and a queued flag.
 */
package app.session2

internal data class RunVerificationAction(
    val trigger: RecordingSession, val triggerType: String,
    val appKey: String, val verificationContext: VerificationContext?,
    val localSessionId: String,
    val queued: Boolean
) : AbstractMarker() {
    override fun toString() =
        "RunVerification(trigger=$trigger, triggerType=$triggerType, appKey=$appKey, " +
            "verificationContext=$verificationContext, localSessionId=$localSessionId, queued=$queued)"
}
