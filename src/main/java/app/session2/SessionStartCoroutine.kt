/*
 * Runs the start sequence for one session. It marks verification complete, then checks whether the
 * session may still proceed both before and after the processing step, and runs the activity phase
 * on the main dispatcher. If that phase does not report reaching running, it clears sdkActive only
 * when this session still owns it, and reports a start timeout. Otherwise it clears
 * registry.enabled and completes the start. Cancellation is rethrown; any other exception moves
 * the config to failed, schedules markStartFailed and resets state.
 */
package app.session2

import android.app.Activity
import app.session2.GestureEvent as BackgroundState
import com.uxcam.screenaction.log.Verbose
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun StarterContext.startSession3(context: SessionContext, activity: Activity) {
    try {
        configManager.verificationCompleted(context)

        if (!configManager.shouldProceed(context.localSessionId)) {
            logVerbose(
                "[SESSION_START] Session ${context.localSessionId} was cancelled before context phase",
                Verbose.LogLevel.DEBUG
            )
            return
        }
        processor.process(context)
        // The check is repeated after processing so that a stop or cancel arriving while process
        // ran still ends the start before any activity work.
        if (!configManager.shouldProceed(context.localSessionId)) {
            logVerbose(
                "[SESSION_START] Session ${context.localSessionId} was cancelled after context phase",
                Verbose.LogLevel.DEBUG
            )
            return
        }
        var reachedActivityPhase = false
        var reachedRunning = false
        withContext(Dispatchers.Main) {
            // This flag is set inside the block, so it is true only if the main-thread block
            // actually began; if switching context throws first, both flags stay false and the
            // catch handles it.
            reachedActivityPhase = true
            reachedRunning = runActivityPhase(context, activity)
        }

        if (reachedActivityPhase && !reachedRunning) {
            logVerbose(
                "[SESSION_START] Activity phase did not reach running for ${context.localSessionId}; likely superseded by stop/cancel",
                Verbose.LogLevel.WARNING
            )
            val activeSessionId = (this.configManager.state.value as BackgroundState).targetName()
            // A null, empty or identical active id means this session still owns sdkActive, so it
            // is cleared; any other id means a newer session took over and its flag is left alone.
            if (activeSessionId == null || activeSessionId.isEmpty() || activeSessionId == context.localSessionId) {
                this.registry.sdkActive.set(false)
            } else {
                logVerbose(
                    "[SESSION_START] Preserving sdkActive because session ${context.localSessionId} was superseded by $activeSessionId",
                    Verbose.LogLevel.DEBUG
                )
            }
            this.configManager.serviceStartTimedOut(context.localSessionId)
            return
        }
        this.registry.enabled = false
        this.completeStart()
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation propagates instead of being reported as an
        // initialization failure.
        throw e
    } catch (e: Exception) {
        logVerbose("Failed to initialize session: ${e.message}", Verbose.LogLevel.ERROR)
        configManager.transitionToFailed(FailureReason.INTERNAL_ERROR, e.message ?: e.toString())
        val handler = this.sessionHandler() as SessionHandler
        // markStartFailed runs in a separate coroutine on the handler's scope, so resetState below
        // runs without waiting for it.
        handler.scope.launch {
            handler.runGuarded("mark start failed") { handler.markStartFailed() }
        }
        this.resetState()
    }
}

/**
 * Logs only when both the verbose and debug flags are on; an exception from logging is printed and
 * swallowed, so it cannot abort the start.
 */
private fun logVerbose(message: String, level: Verbose.LogLevel) {
    val tag = Verbose.LogTag.DEFAULT
    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
        try {
            Verbose.logInternal(message, level, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
