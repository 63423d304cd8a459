package com.uxcam.datamodel

import app.model.ScoreEvent

/**
 * One entry of the screen timeline: the screen's name (a), when it appeared in seconds from the
 * session start (b), the gestures recorded on it (c), whether the user tagged it (f), its timeline
 * key (g), whether its occlusion drops gestures (h), the screen id it is bound to (i) and the
 * occlusion drawn over it (j).
 */
class ScreenTimelineEntry {
    @JvmField var a: String = ""
    @JvmField var b: Float = 0f
    @JvmField val c: ArrayList<ScoreEvent> = ArrayList()
    @JvmField var f: Boolean = false
    @JvmField var g: String? = null
    @JvmField var h: Boolean = false
    @JvmField var i: Long? = null
    @JvmField var j: androidx.compose.runtime.BitReader? = null
}
