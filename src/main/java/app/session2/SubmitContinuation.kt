/*
 * Maps a numeric id to a SessionReason, falling back to UNKNOWN, and passes the key and reason to
 * m1_2's b. A success Result calls onCancelled, and a failure calls onError.
 */
package app.session2

import android.content.Context
import com.braintreepayments.api.m1_2

internal suspend fun submitContinuation(
    context: Context,
    verificationId: Int,
    sessionKey: String,
    onCancelled: () -> Unit,
    onError: (Exception) -> Unit
) {
    // Exceptions, including coroutine CancellationException, are caught and sent to onError rather
    // than thrown.
    try {
        val reason = SessionReason.entries.find { it.code == verificationId }
            ?: SessionReason.UNKNOWN

        val result = m1_2(context, null, 6).b(sessionKey, reason)

        result.fold(
            onSuccess = { onCancelled() },
            onFailure = { error ->
                val exception = error as? Exception ?: Exception(error.message ?: "Unknown cancel failure")
                onError(exception)
            }
        )
    } catch (e: Exception) {
        onError(e)
    }
}
