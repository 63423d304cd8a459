package app.session2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The upload service's stop action (kind 0): stops the current session through the stop gateway,
 * as a manual stop whose recording is uploaded.
 */
class SessionStopPlan(
    private val gateway: CoordinatorContext,
    completion: Continuation<*>?,
    kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        gateway.stopSession()
    }
}
