package app.session2

import android.app.Activity
import app.context.AppContextHolder
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The screen timeline tracker's activity binding (kind 0), launched on the main dispatcher when the
 * activity has no decor view to post it to: binds the current activity's touchable views.
 */
class FrameCaptureCoroutine(
    private val tracker: ScreenTimelineTracker,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = AppContextHolder.currentContext() as? Activity ?: return
        tracker.bindScreenActions(activity)
    }
}
