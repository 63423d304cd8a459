package kf

import android.content.Context
import app.frame.CaptureCapabilityProfile
import platform.ServiceHelper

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

    /** The dispatcher of the occlusion manager that made this observer (the screen cache). */
    var dispatcher: ServiceHelper? = null

    constructor(context: Context, dispatcher: ServiceHelper) : this(context) {
        this.dispatcher = dispatcher
    }

    /** The switches, as the occlusion manager clears them on release. */
    val cache: MutableMap<String, Any> get() = extras

    /** The cached capability profile, as the occlusion manager drops it on release. */
    var current: CaptureCapabilityProfile?
        get() = cachedConfig
        set(value) {
            cachedConfig = value
        }
}
