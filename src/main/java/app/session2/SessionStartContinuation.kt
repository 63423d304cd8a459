package app.session2

import android.app.Activity
import com.uxcam.screenaction.log.Verbose
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Continues a session start for the given activity; if the deferred activity phase
 * was superseded, logs a warning and reports the start as timed out.
 */
suspend fun sessionStartContinuation(
    controller: StarterContext,
    sessionContext: SessionContext,
    sessionActivity: Activity
) {
    val continued = controller.runActivityPhase(
        sessionContext,
        sessionActivity
    )

    if (!continued) {
        val tag = Verbose.LogTag.DEFAULT
        // Logs only when both verbose and debug logging are enabled. A logging failure is printed,
        // not rethrown, so the timeout is still reported.
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.logInternal(
                    "[SESSION_START] Deferred activity phase superseded for " + sessionContext.localSessionId,
                    Verbose.LogLevel.WARNING,
                    tag
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Runs whenever the start was not continued, whatever the logging flags.
        controller.configManager.serviceStartTimedOut(sessionContext.localSessionId)
    }
}

/** The start's main-thread step, as MarkStartCoroutine hands it to withContext. */
internal class SessionStartContinuation(
    private val controller: StarterContext,
    private val sessionContext: SessionContext,
    private val activity: Activity,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sessionStartContinuation(controller, sessionContext, activity)
    }
}
