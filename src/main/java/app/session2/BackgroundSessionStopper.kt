package app.session2

import app.observer.ActivityObserver
import com.uxcam.screenaction.log.Verbose
import kotlin.coroutines.cancellation.CancellationException

/**
 * Handles stopping sessions when app goes to background.
 */
internal class BackgroundSessionStopper(
    private val settings: CoordinatorContext,
    private val options: StopSessionState,
    private val sessionState: ActivityObserver
) {
    /**
     * Stops the current session when app goes to background.
     */
    suspend fun stop() {
        // Any exception from stopping, including a failed cast of the observer's value, is caught
        // here and never reaches the caller; only coroutine cancellation is passed on.
        try {
            val result = settings.stopSession(
                isCancelled = false,
                message = "",
                skipUpload = options.skipUpload
            )
            // Only a true result marks the status inactive; false leaves it unchanged.
            if (result) {
                (sessionState.value as SessionStatus).isActive = false
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // Failures are logged only when verbose and debug logging are both on; otherwise they
            // are dropped without a trace.
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "Error stopping session on background: ${e.message}",
                        Verbose.LogLevel.ERROR,
                        Verbose.LogTag.DEFAULT
                    )
                } catch (logError: Exception) {
                    logError.printStackTrace()
                }
            }
        }
    }
}
