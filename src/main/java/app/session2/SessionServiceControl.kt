package app.session2

import kotlinx.coroutines.runBlocking

/**
 * The session service's side of a stop plan (StopSessionCoroutine's serviceControl): it reports
 * each stop, rollback and cancel to the session lifecycle, which frees the slot and promotes a
 * queued session. Its calls block the stop coroutine's thread until the lifecycle has taken them.
 */
internal class SessionServiceControl(private val lifecycle: SessionLifecycle) {

    /** The screen tagging coordinator ends the session, keeping the current screen for the next one. */
    fun cleanupCoordinator(shouldClear: Boolean) {
        ServiceLocator.instance?.sessionRecorder?.endSession(lifecycle.epoch.get())
    }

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
