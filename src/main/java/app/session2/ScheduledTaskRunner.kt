package app.session2

import session.Pipeline as CancelGateway

internal class ScheduledTaskRunner(
    private val repository: CancelGateway,
    private val params: SessionTrigger,
    private val target: SessionReason,
    private val key: String
) {

    /**
     * Cancels through the gateway: params is the trigger, target the reason, key the local id.
     */
    suspend fun execute() {
        repository.cancelSession(
            params,
            target,
            key
        )
    }
}
