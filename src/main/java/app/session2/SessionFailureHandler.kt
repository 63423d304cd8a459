/*
 * Ends a session whose start failed: kind 0 stops it as cancelled and then marks the stop
 * complete, while any other kind moves the lifecycle to failed.
 */
package app.session2

import app.session2.FailureReason as SessionErrorCode

internal class SessionFailureHandler(
    private val kind: Int,
    private val owner: SessionHandler
) {
    suspend fun run() {
        if (kind == 0) {
            owner.lifecycle.stopSession(StopReason.CANCELLED)
            owner.lifecycle.stopCompleted()
        } else {
            owner.lifecycle.transitionToFailed(SessionErrorCode.INTERNAL_ERROR, "Session start failed before activation")
        }
    }
}
