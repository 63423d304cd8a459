package app.lifecycle

import android.os.SystemClock
import app.coroutines.CoroutineBuilders
import app.session2.AppMovedToBackgroundEvent
import app.session2.AppMovedToForeground
import app.session2.BackgroundSessionStopper
import app.session2.LifecycleTransition
import app.session2.RecordingUtils
import app.session2.SessionLifecycle
import app.session2.SessionRepository
import app.session2.SessionSetupJob
import app.session2.SessionStatus
import app.session2.StopSessionState
import app.session2.sharedServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The background observer of the recorder: told when the app goes to the background or comes
 * back (by ForegroundStateTracker's activity count, or by the process lifecycle), it hands the
 * session lifecycle the matching lease event on its own scope; a stop that the background event
 * calls for (no short break configured) is carried out. Nothing is sent before the SDK is
 * initialized.
 */
class ActivityObserver(
    private val sessionRepository: SessionRepository,
    private val scope: CoroutineScope,
    val name: String
) {
    fun onForeground() = post(AppMovedToForeground(SystemClock.elapsedRealtime()))

    /** The background lease's stop effect goes to the background stopper (the stop gateway's stop). */
    fun onBackground() {
        if (!sessionRepository.appInitialized.get()) return
        val lifecycle = SessionLifecycle.instance ?: return
        scope.launch {
            val transition = SessionSetupJob(1, lifecycle, AppMovedToBackgroundEvent(SystemClock.elapsedRealtime())).run() as LifecycleTransition
            for (stop in transition.effects.filterIsInstance<StopSessionState>()) {
                BackgroundSessionStopper(sharedServiceLocator().getSessionController().getCoordinatorContext(), stop, MutableStateFlow(SessionStatus(true))).stop()
            }
        }
    }

    private fun post(event: RecordingUtils) {
        if (!sessionRepository.appInitialized.get()) return
        val lifecycle = SessionLifecycle.instance ?: return
        CoroutineBuilders.launch(scope, null, null, SessionSetupJob(0, lifecycle, event), 3)
    }
}
