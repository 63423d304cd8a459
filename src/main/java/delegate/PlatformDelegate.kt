package delegate

import android.app.Activity
import android.view.View
import bridge.EventTracker
import host.HostFragment
import platformtypes.SystemChromeStyle

/**
 * The activity (and the fragment, if one hosts the app) that the platform channel acts on: it keeps
 * the system UI flags last set, restores them, applies bar colours and reports overlay changes.
 */
class PlatformDelegate(@JvmField val activity: Activity, @JvmField val fragment: HostFragment?, private val channel: EventTracker) {
    @JvmField
    var systemUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE

    fun restoreSystemUiOverlays() {
        @Suppress("DEPRECATION")
        activity.window.decorView.systemUiVisibility = systemUiFlags
    }

    fun setSystemChromeStyle(style: SystemChromeStyle) {
        style.statusBarColor?.let { activity.window.statusBarColor = it }
        style.systemNavigationBarColor?.let { activity.window.navigationBarColor = it }
    }

    /** The overlays became visible (fullscreen flag cleared) or hidden. */
    fun onSystemUiVisibilityChange(visibility: Int) {
        @Suppress("DEPRECATION")
        channel.systemChromeChanged(visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0)
    }
}
