package app.session2

import androidx.compose.foundation.lazy.layout.y_2
import app.bridge.MultiCallbackAdapter
import com.paypal.pyplcheckout.data.api.callbacks.DelegatingRunnable
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import storage.DataFileWriter

/**
 * The session service's side of a stop plan (StopSessionCoroutine's serviceControl): a stop ends
 * the session's video and, unless its upload is skipped, hands its data to the upload; it reports
 * each stop, rollback and cancel to the session lifecycle, which frees the slot and promotes a
 * queued session. Its calls block the stop coroutine's thread until the lifecycle has taken them.
 */
internal class SessionServiceControl(private val lifecycle: SessionLifecycle) {

    /** The session's recording coordinator is cleared by its own stop; nothing is held here. */
    fun cleanupCoordinator(shouldClear: Boolean) = Unit

    fun stopSessionService(
        sessionData: SessionContext,
        crashReport: String?,
        isCrashed: Boolean,
        skipUpload: Boolean,
        stopCallback: StopCompletionCallback,
    ) {
        // The service's video stop (stopVideoCapture): the recording controller stops, so its encoder
        // finishes the session's video, and the latch is released.
        val videoStopped = CountDownLatch(1)
        ReadyGate.tracker().addListener(y_2(MultiCallbackAdapter(videoStopped, 0), 19))
        videoStopped.await(10, TimeUnit.SECONDS)
        // The session's data: the timer's last write, packed with its key into the session archive
        // and handed to the upload state manager with the session's folder (DelegatingRunnable 25),
        // which then uploads the session with its video.
        val folder = sessionData.sessionFile
        if (!skipUpload && folder != null) try {
            val client = sharedServiceLocator().getNetworkClient()
            client.saveCheckpoint()
            val data = (client.writer as FrameProcessor).buildArchive(folder) ?: DataFileWriter(folder, null).file as File
            val manager = FileStateManager.getInstance()
            manager.executor.execute(DelegatingRunnable(25, manager, SessionData(sessionData.localSessionId, sessionData.backendSessionId, data, data.length(), isCrashed, true, folder)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        runBlocking { lifecycle.stopCompleted() }
        stopCallback.onStopped(true)
    }

    fun rollbackStaleSession(sessionData: SessionContext, stopCallback: StopCompletionCallback) {
        stopCallback.onStopped(runBlocking { lifecycle.serviceStartTimedOut(sessionData.localSessionId) })
    }

    fun cancelSession(localSessionId: String) {
        runBlocking { lifecycle.cancelCompleted(localSessionId) }
    }
}
