package app.session2

import kotlinx.coroutines.runBlocking

/**
 * The session service's side of a stop plan (StopSessionCoroutine's serviceControl): it reports
 * each stop, rollback and cancel to the session lifecycle, which frees the slot and promotes a
 * queued session. Its calls block the stop coroutine's thread until the lifecycle has taken them.
 */
internal class SessionServiceControl(private val lifecycle: SessionLifecycle) {

    /** The session's recording coordinator is cleared by its own stop; nothing is held here. */
    fun cleanupCoordinator(shouldClear: Boolean) = Unit

    fun stopSessionService(
        sessionData: SessionContext,
        crashReport: String?,
        isCrashed: Boolean,
        skipUpload: Boolean,
        stopCallback: StopCompletionCallback,
    ) {
        runBlocking { lifecycle.stopCompleted2() }
        stopCallback.onStopped(true)
    }

    fun rollbackStaleSession(sessionData: SessionContext, stopCallback: StopCompletionCallback) {
        stopCallback.onStopped(runBlocking { lifecycle.serviceStartTimedOut(sessionData.localSessionId) })
    }

    fun cancelSession(localSessionId: String) {
        runBlocking { lifecycle.cancelCompleted2(localSessionId) }
    }
}
