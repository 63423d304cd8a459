package app.session2

import com.uxcam.screenaction.log.Verbose
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The sessions queued for upload by local session id, a mutex guarding the queue (the Java frames
 * QueueContinuation, QueueEntryContinuation, UploadProcessorContinuation, UploadRetryContinuation
 * and UploadFinalizeContinuation resume its calls). resolve runs the session uploader's direct
 * upload of a queued session; its result goes to the file state manager as the upload service's
 * does, where a failure schedules the delayed retry.
 */
class NameResolver(
    private val uploader: SessionUploader,
    private val manager: FileStateManager = FileStateManager.getInstance(),
) {
    private val mutex = Mutex()
    private val queue = LinkedHashMap<String, UploadTarget>()

    /** Queues a session; a second target for the same id replaces the first. */
    suspend fun enqueue(target: UploadTarget) {
        mutex.withLock { queue[target.sessionId] = target }
    }

    /** The queued target of a session id, or null. */
    suspend fun getEntry(sessionId: String): UploadTarget? = mutex.withLock { queue[sessionId] }

    /** Uploads a queued session; NotReadyState when the id is not queued. */
    suspend fun resolve(sessionId: String): UploadResult {
        val target = getEntry(sessionId) ?: return NotReadyState("Session $sessionId is not queued")
        val attempt = UploadAttempt()
        val result = try {
            withContext(Dispatchers.IO) { uploader.uploadSessionResult(sessionId) }
        } catch (e: Exception) {
            return retry(target, attempt, e)
        }
        return finalizeUpload(target, result, (result as? Failure)?.errorMessage, attempt)
    }

    /** An attempt that threw ends as a failure, which the file state manager retries later. */
    suspend fun retry(target: UploadTarget, attempt: UploadAttempt, error: Exception): UploadResult {
        val message = error.message ?: error.toString()
        return finalizeUpload(target, Failure(message, false, false), message, attempt)
    }

    /**
     * Takes the session off the queue and records an upload or a failure (with [message]) on the
     * file state manager's result thread; other results only leave the queue.
     */
    suspend fun finalizeUpload(target: UploadTarget, result: UploadResult, message: String?, attempt: UploadAttempt): UploadResult {
        mutex.withLock { queue.remove(target.sessionId) }
        when (result) {
            is UploadSuccess -> manager.scheduler.execute(
                SessionUploadTask(manager, true, target.sessionId, result.dataUploaded, result.videoUploaded, null)
            )
            is Failure -> manager.scheduler.execute(
                SessionUploadTask(manager, false, target.sessionId, result.dataUploaded, result.videoUploaded, message)
            )
        }
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            Verbose.logInternal(
                "[UPLOAD_QUEUE] Session ${target.sessionId}: ${result.javaClass.simpleName} after ${System.currentTimeMillis() - attempt.startedAtMs} ms",
                Verbose.LogLevel.DEBUG,
                Verbose.LogTag.SESSION_UPLOAD
            )
        }
        return result
    }
}
