/*
 * Carries out a RecordingStopPlan through the coordinator's service control and reports the
 * outcome in stopLatch. The plan's subtype picks the path: manual stops clean up and stop the
 * session service, rollbacks undo a stale service start, no-upload plans cancel the session, and
 * NoOp touches nothing. The manual and rollback paths hand the service control a
 * StopCompletionCallback that wraps the latch, leaving the latch value to that callback. The
 * no-upload and NoOp paths set the latch directly, and any exception sets it to false.
 */
package app.session2

import com.uxcam.screenaction.log.Verbose
import kotlin.jvm.internal.Ref

internal fun stopSession(
    ctx: CoordinatorContext,
    stopPlan: RecordingStopPlan,
    stopLatch: Ref.BooleanRef,
) {
    val serviceControl = ctx.serviceControl
    val appContext = ctx.application
    // Wraps the same latch the caller passed, so a completion the service control reports later
    // lands in the caller's Ref.
    val stopCallback = StopCompletionCallback(stopLatch)
    // The plan's label; only the no-upload path uses it, to name the session to cancel.
    val coordinatorId = stopPlan.label
    
    // Log stop plan with crash detection
    val isCrashed = stopPlan is ManualStopPlan && !stopPlan.crashLog.isNullOrEmpty()
    val isManual = stopPlan is ManualStopPlan && stopPlan.isManual
    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
        try {
            Verbose.logInternal(
                "[COORDINATOR_STOP] Stopping=true IsManual=$isManual IsCrashed=$isCrashed Plan=${stopPlan::class.simpleName}",
                Verbose.LogLevel.INFO,
                Verbose.LogTag.SESSION,
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    try {
        // Subtypes without a branch, such as Requested, fall to the else case: nothing is stopped
        // and the latch keeps whatever value the caller set.
        when (stopPlan) {
            is ManualStopPlan -> {
                // Coordinator cleanup runs before the service stop, and only manual stops ask it
                // to clear.
                serviceControl.cleanupCoordinator(shouldClear = stopPlan.isManual)
                // Log upload trigger decision
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[COORDINATOR_STOPPING_SERVICE] TriggeringUpload=${!stopPlan.skipUpload}",
                            Verbose.LogLevel.INFO,
                            Verbose.LogTag.SESSION,
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The crash flag computed above travels with the crash log. skipUpload decides
                // whether the stop also triggers an upload, as the log lines around this call
                // report.
                serviceControl.stopSessionService(
                    sessionData = stopPlan.sessionContext,
                    crashReport = stopPlan.crashLog,
                    isCrashed = isCrashed,
                    skipUpload = stopPlan.skipUpload,
                    stopCallback = stopCallback,
                )
                // Log stop complete
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[COORDINATOR_STOP_COMPLETE] Stopped=true UploadTriggered=${!stopPlan.skipUpload}",
                            Verbose.LogLevel.INFO,
                            Verbose.LogTag.SESSION,
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            is RollbackServiceStart -> {
                // Roll back the service start for a stale session
                val staleSessionId = stopPlan.label
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[COORDINATOR_ROLLBACK] Rolling back service start for stale session $staleSessionId",
                            Verbose.LogLevel.INFO,
                            Verbose.LogTag.SESSION,
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                serviceControl.rollbackStaleSession(
                    sessionData = stopPlan.sessionContext,
                    stopCallback = stopCallback,
                )
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[COORDINATOR_ROLLBACK_COMPLETE] Rolled back $staleSessionId",
                            Verbose.LogLevel.INFO,
                            Verbose.LogTag.SESSION,
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            is NoUploadStopPlan -> {
                // This path has no callback: cleanup without clearing, then cancellation, then the
                // latch is set true as soon as cancelSession returns. If either call throws, the
                // catch sets it false instead.
                serviceControl.cleanupCoordinator(shouldClear = false)
                serviceControl.cancelSession(coordinatorId)
                stopLatch.element = true
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[COORDINATOR_STOP_COMPLETE] Stopped=true UploadTriggered=false",
                            Verbose.LogLevel.INFO,
                            Verbose.LogTag.SESSION,
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            is NoOp -> {
                // Nothing is stopped, and the latch reports false.
                stopLatch.element = false
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[COORDINATOR_STOP_COMPLETE] Stopped=true UploadTriggered=false",
                            Verbose.LogLevel.INFO,
                            Verbose.LogTag.SESSION,
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> Unit
        }
    } catch (e: Exception) {
        // There are two failure logs. This short one needs both verbose and debug logging; the
        // detailed one below needs only verbose logging and adds the stack trace.
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.logInternal(
                    "Failed to stop session and trigger upload: ${e.message}",
                    Verbose.LogLevel.ERROR,
                    Verbose.LogTag.DEFAULT,
                )
            } catch (logError: Exception) {
                logError.printStackTrace()
            }
        }
        // Detailed error log with stack trace
        if (Verbose.verboseEnabled) {
            try {
                Verbose.logInternal(
                    "[COORDINATOR_STOP_ERROR] Error=${e.javaClass.simpleName} Message=${e.message} Stack=${e.stackTraceToString()}",
                    Verbose.LogLevel.ERROR,
                    Verbose.LogTag.SESSION,
                )
            } catch (logError: Exception) {
                logError.printStackTrace()
            }
        }
        e.printStackTrace()
        // Every failure leaves the latch false, replacing any value set earlier in the branch.
        stopLatch.element = false
    }
}
