package core

import android.content.Context
import app.session2.uploadDirect
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The settings handler's direct upload tier (kind 2, the only one it starts): uploads the session
 * at once in the coroutine it is launched in, with nothing to keep it if the process dies.
 */
class DirectUploadTask(
    private val context: Context?,
    private val sessionId: String?,
    completion: Continuation<*>?,
    kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        uploadDirect(context!!, sessionId!!)
    }
}
