/*
 * Stop plan variant carrying a local session id, reason code and request time.
 */
package app.session2

data class Requested(
    val localSessionId: String,
    val reasonCode: Int,
    val requestedAtEpoch: Long
) : RecordingStopPlan()
