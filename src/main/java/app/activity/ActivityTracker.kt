package app.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.actions.ActionLog
import app.screen.ScreenInfo
import app.session2.queue.TaskQueue
import app.session2.UploadHelper

/**
 * The screen tag manager: the current screen's tag name (kept in its [screenInfo]) and the screen's
 * action log, read by the screen timeline, the lifecycle observer and the frame capturer; and the
 * fragment that stands for the screen in the current activity's fragment manager.
 */
class ActivityTracker(
    val cache: UploadHelper,
    val screenInfo: ScreenInfo,
    val actionLog: ActionLog,
    val uploadHelper: UploadHelper,
) {
    /** Set when the screen's fragment is to be attached or hidden at the next screen tag. */
    var pendingFragmentUpdate: Boolean = false

    /** The fragment manager whose visible fragment was recorded last; the screen tag attaches to it. */
    var currentFragmentManager: FragmentManager? = null

    /** The manager holding the attached screen fragment, null when none is shown. */
    private var shownManager: FragmentManager? = null

    /** The fragment class name of each screen tag it was attached under, reported with the screen. */
    val screenMetadata: MutableMap<String, String> = HashMap()

    /** The buffers the lifecycle observer merges, dispatches and keeps when an activity pauses. */
    val pauseBuffers: ActionLog
        get() = actionLog

    /** The paused screen's states, cleared at each pause. */
    val states: MutableList<Any?>
        get() = actionLog.history

    /** The current screen's name, as the frame capturer tags frames with it. */
    val currentScreen: String
        get() = screenInfo.name

    fun getScreenTagName(): String? = screenInfo.name

    fun setScreenTagName(name: String) {
        screenInfo.name = name
    }

    /** A visible fragment was found in [fm]: it names the screen, and the next screen tag attaches it. */
    fun recordFragment(fm: FragmentManager, fragmentName: String) {
        currentFragmentManager = fm
        setScreenTagName(fragmentName)
        pendingFragmentUpdate = true
    }

    /** Attaches the screen tag to [fm]'s visible fragment, whose class name it keeps for the screen. */
    fun attachFragment(fm: FragmentManager?, screenTag: String) {
        if (fm == null) return
        val fragment: Fragment? = fm.fragments.lastOrNull { it.isVisible }
        if (fragment != null) {
            screenMetadata[screenTag] = fragment.javaClass.simpleName
        }
        shownManager = fm
        attached = true
    }

    /** Hides the attached screen fragment of [fm]. */
    fun hideFragment(fm: FragmentManager?) {
        if (fm != null && fm !== shownManager) return
        shownManager = null
        attached = false
    }

    /** Whether the screen fragment is shown in [fm]. */
    fun isFragmentShown(fm: FragmentManager?): Boolean = attached && fm != null && fm === shownManager

    /** The session's tag state, which the timeline controller resets. */
    val state: tags.SessionState = tags.SessionState()
    /** The screen tasks of fragment changes: a task puts its screen back as the tag name. */
    val taskQueue: TaskQueue = TaskQueue().also { it.onScreen = ::setScreenTagName }

    companion object {
        /** One screen is on display at a time, so one screen fragment is attached at most. */
        @Volatile
        private var attached = false

        @JvmStatic
        fun isFragmentAttached(): Boolean = attached
    }
}
