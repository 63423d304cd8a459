package tasks

import app.session2.UploadDispatcher
import app.session2.markCancelled

/**
 * Work the cancel gateway hands to the upload dispatcher's executor. Kind 2: the dispatcher's
 * cancel registry records the session's cancel reason, so the uploader skips the session.
 */
class BackgroundTask(
    private val target: Any,
    private val localSessionId: String,
    private val code: Int,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (target as UploadDispatcher).store.markCancelled(localSessionId, code)
        }
    }
}
