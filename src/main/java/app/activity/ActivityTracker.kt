package app.activity

import app.actions.ActionLog
import app.screen.ScreenInfo
import app.session2.UploadHelper

/**
 * The screen tag manager: the current screen's tag name (kept in its [screenInfo]) and the screen's
 * action log, read by the screen timeline, the lifecycle observer and the frame capturer.
 */
class ActivityTracker(
    val cache: UploadHelper,
    val screenInfo: ScreenInfo,
    val actionLog: ActionLog,
    val uploadHelper: UploadHelper,
) {
    /** Set when the screen's fragment is to be attached or hidden at the next screen tag. */
    var pendingFragmentUpdate: Boolean = false

    /** The current screen's name, as the frame capturer tags frames with it. */
    val currentScreen: String
        get() = screenInfo.name

    fun getScreenTagName(): String? = screenInfo.name

    fun setScreenTagName(name: String) {
        screenInfo.name = name
    }
}
