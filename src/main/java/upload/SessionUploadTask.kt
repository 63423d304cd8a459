package upload

import app.session2.HashUtil
import app.session2.RecordingSession
import app.session2.ReverifySessionsBatch
import app.session2.ServiceLocator
import app.session2.SessionHandler
import app.session2.SessionUploader
import delivery.SessionCallback
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.BiConsumer
import kotlinx.coroutines.runBlocking

/**
 * The batch upload pass over the stored sessions (TaskRunnable kind 12): [uploader] loads them,
 * [callback] gets each one that is ready, and the rest go on to [executor]; [running] keeps a
 * second pass from starting while one is under way. The sessions without a backend id are
 * re-verified (DelegatingRunnable tag 24); the pass ends with accept (androidx.fragment.app.c_2 kind 14).
 */
class SessionUploadTask(
    @JvmField val uploader: SessionUploader,
    @JvmField val callback: SessionCallback,
    @JvmField val executor: ExecutorService,
) : BiConsumer<Any?, Any?> {
    @JvmField
    val running = AtomicBoolean(false)

    /** Each session that re-verification gave a backend id takes it and goes to [callback]; then the pass ends. */
    override fun accept(sessions: Any?, backendIds: Any?) {
        try {
            for (session in sessions as ArrayList<*>) {
                val backendId = (backendIds as Map<*, *>)[(session as RecordingSession).localSessionId] as String? ?: continue
                session.sessionId = backendId
                callback.onSessionReady(session)
            }
        } finally {
            running.set(false)
        }
    }

    companion object {
        /**
         * The backend ids, by local session id, that re-verification gives the sessions without one:
         * ReverifySessionsBatch with the session handler's verifier and the app key.
         */
        @JvmStatic
        fun collectSessionMetadata(sessions: ArrayList<*>): Map<String, String> {
            val sender = (ServiceLocator.sharedInstance!!.getSessionController().sessionHandler.value as SessionHandler).verifier
            val appKey = HashUtil.settings().sessionState().config().appKey
            return runBlocking { ReverifySessionsBatch(sessions as ArrayList<RecordingSession>, sender, appKey!!).invokeSuspend() }
        }
    }
}
