/*
 * Records a failed verification; the public constructor stamps the current system time, so
 * ordinary callers never pass the timestamp themselves.
 */
package app.session2

data class VerificationFailed private constructor(
    val appKey: String,
    val reason: String,
    val errorMessage: String?,
    val retryable: Boolean,
    val timestamp: Long
) : SessionEvent() {
    constructor(
        appKey: String,
        reason: String,
        errorMessage: String?,
        retryable: Boolean
    ) : this(appKey, reason, errorMessage, retryable, System.currentTimeMillis())
}
