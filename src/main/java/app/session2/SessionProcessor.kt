package app.session2

import app.callbacks.SessionTimer

/**
 * The context phase of a verified start (StarterContext's processor): prepares the session timer's
 * timers, folders and helpers for the session (UploadTask label 0), then moves the lifecycle on to
 * the activity phase.
 */
class SessionProcessor internal constructor(
    val sessionTimer: SessionTimer,
    private val lifecycle: SessionLifecycle,
) {
    suspend fun process(context: SessionContext) {
        UploadTask(0, this, context).invokeSuspend()
        lifecycle.contextPhaseCompleted(context)
    }
}
