package app.session2

import android.app.Activity
import app.context.AppContextHolder
import com.uxcam.datamodel.UXConfig
import com.uxcam.screenaction.log.Verbose
import java.util.UUID
import kotlinx.coroutines.CoroutineScope

/**
 * DispatchTask kind 1's start: a new local session goes to Verifying (SessionLifecycle.startSession2)
 * and the app key is verified with the server (SessionVerifier2's request to the region's verify
 * endpoint), unless a session is already past its start (an activity start within a session starts
 * no new one). A verified session goes on through its context and activity phases (startSession3); a
 * refused or failed verification fails the lifecycle, and nothing is recorded. With multi-session
 * recording disabled, only the launch's first start (DISABLED_BUT_NOT_STARTED) begins a session.
 */
internal class StartRecordingCoroutine(
    private val multiSessionRecordStatus: UXConfig.MultiSessionRecordStatus?,
    private val manual: Boolean,
    private val starter: StarterContext,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (multiSessionRecordStatus == UXConfig.MultiSessionRecordStatus.DISABLED) return
        val localSessionId = UUID.randomUUID().toString()
        val lifecycle = starter.lifecycleManager
        val current = lifecycle.state.value
        if (current !is IdleState && current !is StoppedState && current !is FailedState2) return
        if (lifecycle.startSession2(localSessionId) !is ProceedingState) return
        val appKey = starter.configHolder.config().appKey.orEmpty()
        if (Verbose.verboseEnabled) {
            Verbose.logInternal("Verifying session $localSessionId (manual=$manual)", Verbose.LogLevel.INFO, Verbose.LogTag.VERIFY)
        }
        val verifier = (starter.sessionHandler() as SessionHandler).verifier
        when (val result = verifier.verify(localSessionId, appKey)) {
            is SuccessResult -> {
                val activity = AppContextHolder.currentContext() as? Activity
                    ?: return lifecycle.onVerificationFailed(localSessionId, FailureReason.PRECONDITION_FAILED, "No activity in front")
                starter.startSession3(SessionContext(localSessionId, result.verifiedSettings.sessionId), activity)
            }
            is Failure4 -> lifecycle.onVerificationFailed(
                localSessionId,
                if (result.reason == FailureCode.REASON_NETWORK) FailureReason.NETWORK_ERROR else FailureReason.UNKNOWN,
                result.message ?: result.reason.name
            )
            else -> lifecycle.onVerificationFailed(localSessionId, FailureReason.UNKNOWN, result.toString())
        }
    }
}
