package kf

import android.content.Context
import app.frame.CaptureCapabilityProfile

/**
 * The capture switches of the app (extras: "pixelcopy", "lowlatency", "surfacecontrol"; an absent
 * switch is stored with its default on first read) and the capability profile built from them.
 */
class ActivityObserver(val context: Context) {
    var cachedConfig: CaptureCapabilityProfile? = null

    val extras: MutableMap<String, Any> = HashMap()

    /** PixelCopy is on unless switched off. */
    fun usePixelCopy(): Boolean = extras.getOrPut("pixelcopy") { true } as Boolean

    fun useLowLatency(): Boolean = extras.getOrPut("lowlatency") { false } as Boolean
}
