/*
 * Forwards its stored trigger, reason and key to CancelGateway.cancelSession as reason, reasonKey
 * and message, in one suspend call.
 */
package app.session2

class ScheduledTaskRunner(
    private val repository: CancelGateway,
    private val params: SessionTrigger,
    private val target: SessionReason,
    private val key: String
) {

    suspend fun execute() {
        repository.cancelSession(
            reason = params,
            reasonKey = target,
            message = key
        )
    }
}
