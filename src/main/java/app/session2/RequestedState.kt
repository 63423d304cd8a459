/*
 * Records a session request with its reason, trigger, local id, and a timestamp taken when the
 * object is built.
 */
package app.session2

/**
 * 请求状态
 */
data class RequestedState(
    val reason: SessionReason,
    val trigger: SessionTrigger,
    val localSessionId: String,
    val timestamp: Long = System.currentTimeMillis()
) : CancelEvent() {
    /**
     * Puts the local id first, unlike the declaration order.
     */
    override fun toString(): String =
        "Requested(localSessionId=$localSessionId, reason=$reason, trigger=$trigger, timestamp=$timestamp)"
}
