package io.flutter.plugin.platform

import android.content.ClipboardManager
import android.view.HapticFeedbackConstants
import android.view.View
import bridge.EventTracker
import delegate.PlatformDelegate
import platformtypes.ClipboardContentFormat
import platformtypes.HapticFeedbackType
import platformtypes.SystemUiMode
import platformtypes.SystemUiOverlay

/**
 * The platform plugin of the activity that shows the app: the `flutter/platform` channel's calls
 * act through it on [b]'s activity (clipboard, haptics, system UI, leaving the app).
 */
@Suppress("DEPRECATION")
class PlatformPlugin(channel: EventTracker, @JvmField val b: PlatformDelegate) {
    init {
        channel.target = this
    }

    private val decorView: View
        get() = b.activity.window.decorView

    /** The clipboard's text (coerced from its first item), or null when it holds none. */
    fun c(format: ClipboardContentFormat?): CharSequence? {
        val clipboard = b.activity.getSystemService(ClipboardManager::class.java) ?: return null
        if (!clipboard.hasPrimaryClip()) {
            return null
        }
        val clip = clipboard.primaryClip ?: return null
        if (clip.itemCount == 0) {
            return null
        }
        return clip.getItemAt(0).coerceToText(b.activity)
    }

    /** SystemNavigator.pop: the activity finishes. */
    fun d() {
        b.activity.finish()
    }

    /** Shows only the given overlays; the rest are hidden. */
    fun j(overlays: List<SystemUiOverlay>) {
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (SystemUiOverlay.TOP_OVERLAYS !in overlays) {
            flags = flags or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
        if (SystemUiOverlay.BOTTOM_OVERLAYS !in overlays) {
            flags = flags or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
        apply(flags)
    }

    fun k(mode: SystemUiMode) {
        val hidden = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        apply(when (mode) {
            SystemUiMode.LEAN_BACK -> hidden
            SystemUiMode.IMMERSIVE -> hidden or View.SYSTEM_UI_FLAG_IMMERSIVE
            SystemUiMode.IMMERSIVE_STICKY -> hidden or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            SystemUiMode.EDGE_TO_EDGE -> View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        })
    }

    /** HapticFeedback.vibrate: the decor view performs the matching feedback. */
    fun l(type: HapticFeedbackType) {
        decorView.performHapticFeedback(when (type) {
            HapticFeedbackType.STANDARD -> HapticFeedbackConstants.LONG_PRESS
            HapticFeedbackType.LIGHT_IMPACT -> HapticFeedbackConstants.VIRTUAL_KEY
            HapticFeedbackType.MEDIUM_IMPACT -> HapticFeedbackConstants.KEYBOARD_TAP
            HapticFeedbackType.HEAVY_IMPACT -> HapticFeedbackConstants.CONTEXT_CLICK
            HapticFeedbackType.SELECTION_CLICK -> HapticFeedbackConstants.CLOCK_TICK
        })
    }

    private fun apply(flags: Int) {
        b.systemUiFlags = flags
        b.restoreSystemUiOverlays()
    }
}
