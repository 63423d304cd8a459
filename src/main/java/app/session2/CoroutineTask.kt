package app.session2

import com.uxcam.service.UploadService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The upload service's one-session upload (kind 5): uploads [sessionId] in the service's scope and
 * hands the result to the file state manager.
 */
class CoroutineTask(
    private val service: UploadService,
    private val sessionId: String,
    completion: Continuation<*>?,
    kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        uploadFromService(service, sessionId)
    }
}
