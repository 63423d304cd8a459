package app.session2

import android.content.Context
import app.support.TaggedHolder
import app.upload.S3Payload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The session handler that StarterServiceFactory (kind 1) wires: it holds the app-key verifier and the
 * session lifecycle, and runs start failures and verification cancels on its own scope. The
 * cancel gateway names it VerificationManager. telemetry (TaggedDelegate) and analytics are
 * typed Any until those are built.
 */
internal class SessionHandler(
    val context: Context,
    val verifier: SessionVerifier2,
    val telemetry: Any,
    val registry: SessionRepository,
    val config: ConfigHolder,
    val sessionInfo: SessionInfoProvider,
    val payload: S3Payload,
    val holder: TaggedHolder?,
    val scope: CoroutineScope,
    val analytics: Any,
    val lifecycle: SessionLifecycle,
    val sessionScope: CoroutineScope,
) {
    /** Serialises process() over the sessions handed to it. */
    private val mutex = Mutex()

    /** The lifecycle whose VerifyingState the cancel gateway checks. */
    val verification: SessionLifecycle
        get() = lifecycle

    /** Runs block, logging instead of rethrowing what it throws. */
    suspend fun runGuarded(name: String, block: suspend () -> Unit) = runLogged(block, name)

    /** A start that failed before its activation ends the session as INTERNAL_ERROR. */
    suspend fun markStartFailed() = SessionFailureHandler(1, this).run()

    /** A verification cancelled while it runs marks the session cancelled and cleans up. */
    suspend fun cancelVerification() = SessionFailureHandler(0, this).run()

    /** Finalises one recording session (ProcessSessionContinuation resumes it), one at a time. */
    suspend fun process(session: RecordingSession?) {
        val recording = session ?: return
        mutex.withLock {
            holder?.finalizeSession(recording)
        }
    }
}

/** The handler as the cancel gateway names it. */
internal typealias VerificationManager = SessionHandler
