package app.session2

import com.uxcam.service.UploadService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The upload service's one-session upload (kind 5): uploads [sessionId] in the service's scope and
 * hands the result to the file state manager. Kind 0 is the session start's data write loop: it
 * writes the session's data at its policy's pace while its scope is active.
 */
class CoroutineTask(
    private val service: UploadService?,
    private val sessionId: String?,
    completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    private var policy: RetryPolicy? = null

    constructor(policy: RetryPolicy, completion: Continuation<*>?) : this(null, null, completion, 0) {
        this.policy = policy
    }

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            pollNetwork(scope, policy!!)
        } else {
            uploadFromService(service!!, sessionId!!)
        }
    }
}
