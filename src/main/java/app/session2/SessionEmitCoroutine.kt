package app.session2

import app.flow.SessionFlow
import app.support.TaggedHolder
import app.session2.Failure4 as BackendFailure

/**
 * Emits a verification failure for the given session and backend.
 */
suspend fun emitSessionEvent(holder: TaggedHolder, sessionId: String, backendName: String, settings: BackendFailure) {

    (holder.value as SessionFlow).emit(VerificationFailed(sessionId, backendName, settings.message, settings.retryable))
}
