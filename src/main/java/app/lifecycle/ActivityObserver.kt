package app.lifecycle

import android.os.SystemClock
import app.coroutines.CoroutineBuilders
import app.session2.AppMovedToBackgroundEvent
import app.session2.AppMovedToForeground
import app.session2.RecordingUtils
import app.session2.SessionLifecycle
import app.session2.SessionRepository
import app.session2.SessionSetupJob
import kotlinx.coroutines.CoroutineScope

/**
 * The background observer of the recorder: told when the app goes to the background or comes
 * back (by ForegroundStateTracker's activity count, or by the process lifecycle), it hands the
 * session lifecycle the matching lease event on its own scope. Nothing is sent before the SDK is
 * initialized.
 */
class ActivityObserver(
    private val sessionRepository: SessionRepository,
    private val scope: CoroutineScope,
    val name: String
) {
    fun onForeground() = post(AppMovedToForeground(SystemClock.elapsedRealtime()))

    fun onBackground() = post(AppMovedToBackgroundEvent(SystemClock.elapsedRealtime()))

    private fun post(event: RecordingUtils) {
        if (!sessionRepository.appInitialized.get()) return
        val lifecycle = SessionLifecycle.instance ?: return
        CoroutineBuilders.launch(scope, null, null, SessionSetupJob(0, lifecycle, event), 3)
    }
}
