package app.components

import com.uxcam.datamodel.ScreenTimelineEntry
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray

/**
 * The recorder's timeline store (kind 3): the screen timeline's entries, oldest first, with the
 * timeline's listeners and the payload and extras last sent for it. The timeline controller resets
 * all of them when a session's timeline data is reset.
 */
class ComponentContainer(@JvmField val kind: Int) {
    @JvmField
    val entries: ArrayList<ScreenTimelineEntry> = ArrayList()

    /** The entries under the name the timeline controller reads. */
    val items: ArrayList<ScreenTimelineEntry> get() = entries

    /** The entries as the gesture listener reads them: each entry is the snippet its gestures go to. */
    val snippets: ArrayList<ScreenTimelineEntry> get() = entries

    @JvmField
    val listeners = CopyOnWriteArrayList<Any>()

    @JvmField
    val pendingListeners = CopyOnWriteArrayList<Any>()

    @JvmField
    var lastPayload = JSONArray()

    @JvmField
    var lastExtras = JSONArray()

    /** The session's ANR reports, oldest first (VideoStartHandler adds them). */
    @JvmField
    var anrEvents = JSONArray()

    /** The screen on display: the latest timeline entry's name, empty before the first screen. */
    fun currentScreenName(): String = entries.lastOrNull()?.a ?: ""
}
