package app.session2

import java.io.File

/**
 * The stop gateway's stop (CoordinatorContext.stopSession) under the names that its deferred
 * callers use, which import it as RecordingUtils. As in DiagnosticUtils' stopSessionDefault, the
 * stop takes neither the session's folder nor an upload listener.
 */
object SessionStopCalls {
    suspend fun uploadSession(
        config: CoordinatorContext,
        sessionDir: File?,
        force: Boolean,
        sessionURL: String,
        retry: Boolean,
        listener: UploadCompleteListener?
    ): Boolean = config.stopSession(force, sessionURL, retry)

    suspend fun sendPayload(coordinatorContext: CoordinatorContext, immediate: Boolean, payload: String): Boolean =
        coordinatorContext.stopSession(immediate, payload)
}
