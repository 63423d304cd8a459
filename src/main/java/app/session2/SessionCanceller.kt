package app.session2

import app.info.AppInfoSource
import com.braintreepayments.api.m1_2
import com.uxcam.screenaction.log.Verbose
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Helper for cancelling sessions.
 * Self-contained - creates its own dependencies if needed.
 */
internal object SessionCanceller {
    /**
     * SupervisorJob keeps one failed cancel from cancelling the scope's other launches.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Cancels the current session.
     * Safe to call from any context - launches in its own coroutine scope.
     *
     * @param failureReason Reason for cancellation
     * @param trigger Trigger that initiated cancellation
     * @param sessionId Session to cancel
     */
    fun cancel(
        failureReason: FailureReason,
        trigger: SessionTrigger,
        sessionId: String
    ) {
        try {
            // The lock is taken only when no instance exists, and the check is repeated inside so
            // concurrent callers create only one.
            val coordinator = CoordinatorHolder.instance ?: synchronized(CoordinatorHolder::class.java) {
                CoordinatorHolder.instance ?: run {
                    // The shared pool and AppInfoSource are created here if not set yet.
                    if (m1_2.l == null) {
                        m1_2.l = m1_2(5)
                    }
                    val threadPool = m1_2.l!!
                    if (AppInfoSource.instance == null) {
                        AppInfoSource.instance = AppInfoSource()
                    }
                    val appInfoSource = AppInfoSource.instance!!
                    val created = CoordinatorHolder(threadPool, appInfoSource)
                    CoordinatorHolder.instance = created
                    created
                }
            }
            val gateway = coordinator.getVideoController()

                // The session ID is set and cancel runs inside the launched coroutine, so cancel()
                // returns before cancellation happens.
                // The gateway takes its reason from the trigger; a FailureReason is no SessionReason.
                scope.launch { gateway.cancelSession(trigger = trigger, reason = null, localSessionId = sessionId) }
        } catch (e: Exception) {
            // Only failures before the launch are caught here; exceptions inside the coroutine are
            // not.
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.logInternal(
                        "[CANCEL_HELPER] Cancel gateway unavailable, no session to cancel: ${e.message}",
                        Verbose.LogLevel.ERROR,
                        Verbose.LogTag.SESSION
                    )
                } catch (logError: Exception) {
                    logError.printStackTrace()
                }
            }
        }
    }
}
