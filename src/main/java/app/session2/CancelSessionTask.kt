package app.session2

import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The uploader's cancel of a backend session that the backend cancelled while the app was offline:
 * submits it with the stored reason code, then tells [onCancelled] or [onCancelFailed].
 */
class CancelSessionTask(
    private val context: Context,
    private val reasonCode: Int,
    private val backendSessionId: String,
    private val onCancelled: () -> Unit,
    private val onCancelFailed: (Exception) -> Unit,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        submitContinuation(context, reasonCode, backendSessionId, onCancelled, onCancelFailed)
    }
}
