package app.session2

import android.app.Application
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/** The stop gateway as the cancel pipeline names it. */
typealias StopGateway = CoordinatorContext

/**
 * The stop gateway: turns a stop request into a stop plan from the session lifecycle's state and
 * runs the plan through the session service control (StopSessionCoroutine's stopSession).
 */
class CoordinatorContext internal constructor(
    val application: Application,
    val scope: CoroutineScope,
    internal val configManager: SessionLifecycle,
) {
    internal val serviceControl = SessionServiceControl(configManager)

    /** Runs a pre-built plan; true when the plan's stop completed. */
    suspend fun execute(plan: RecordingStopPlan): Boolean {
        val stopLatch = Ref.BooleanRef()
        // The stop coroutine waits on the lifecycle's lock, so it runs off the caller's thread.
        withContext(Dispatchers.IO) { stopSession(this@CoordinatorContext, plan, stopLatch) }
        return stopLatch.element
    }

    /**
     * Stops the current session: a running or starting session gets a manual stop plan (a crash
     * when message is non-empty), one still verifying or initialising is cancelled.
     * False when nothing was stopped.
     */
    suspend fun stopSession(isCancelled: Boolean = false, message: String? = "", skipUpload: Boolean = false): Boolean {
        val reason = if (isCancelled) StopReason.CANCELLED else StopReason.UNKNOWN
        val plan: RecordingStopPlan = when (val outcome = configManager.stopSession(reason)) {
            is SessionStopping ->
                ManualStopPlan(outcome.session, message.isNullOrEmpty(), message, skipUpload)
            // Nothing was recorded yet: the cancel completes the stop without an upload.
            is SessionCancelling -> NoUploadStopPlan(outcome.sessionId)
            else -> return false
        }
        return execute(plan)
    }

    /** Completes a stop that the lifecycle already began for this session (its cancel joins it). */
    suspend fun stopSession(localSessionId: String): Boolean = execute(NoUploadStopPlan(localSessionId))

    /** The deferred upload's stop (RecordingUtils.uploadSession), as its Java frame ProcessContinuation calls it. */
    suspend fun process(config: CoordinatorContext?, sessionDir: File?, force: Boolean, sessionURL: String?, retry: Boolean, listener: UploadCompleteListener?): Boolean =
        SessionStopCalls.uploadSession(config ?: this, sessionDir, force, sessionURL.orEmpty(), retry, listener)
}
