/*
 * Holds a success outcome: screen id, an optional screen name, an epoch value and a latency in
 * milliseconds.
 */
package app.session2

/**
 * 成功状态
 */
data class SuccessState(
    val screenId: String,
    val screenName: String?,
    val epoch: Long,
    val latencyMs: Long
) : RecordingUtils() {
    override fun toString(): String =
        "Success(screenId=$screenId, screenName=$screenName, epoch=$epoch, latencyMs=$latencyMs)"
}
