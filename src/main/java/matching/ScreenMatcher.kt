package matching

import com.uxcam.screenshot.model.UXCamOcclusion

/**
 * Whether an occlusion rule covers a screen: every screen when it names none; otherwise the
 * screens it names, or all the others when it excludes them.
 */
class ScreenMatcher {
    fun covers(occlusion: UXCamOcclusion, screenName: String): Boolean = when {
        occlusion.screens.isEmpty() -> true
        occlusion.excludeMentionedScreens -> screenName !in occlusion.screens
        else -> screenName in occlusion.screens
    }
}
