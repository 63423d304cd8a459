package occlusion

import com.uxcam.screenshot.model.UXCamBlur
import com.uxcam.screenshot.model.UXCamOccludeAllTextFields
import com.uxcam.screenshot.model.UXCamOcclusion
import com.uxcam.screenshot.model.UXCamOverlay
import java.util.concurrent.ConcurrentHashMap
import matching.ScreenMatcher
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * The occlusions set for screens, by screen name, and the privacy rules of the verified session's
 * settings (core.PrivacySettings), which apply to the screens they name, or to all screens.
 */
class OcclusionStore {
    private val screenMatcher = ScreenMatcher()

    val byScreen = ConcurrentHashMap<String, UXCamOcclusion>()

    /** The settings' video privacy rules (blur, overlay). */
    val videoRules = CopyOnWriteArrayList<UXCamOcclusion>()

    /** The settings' text field rules. */
    val textFieldRules = CopyOnWriteArrayList<UXCamOcclusion>()

    /** A screen's own occlusion first, then the first settings rule that covers the screen. */
    fun findOcclusion(screenName: String): UXCamOcclusion? =
        byScreen[screenName] ?: (videoRules + textFieldRules).firstOrNull { screenMatcher.covers(it, screenName) }

    /** Without a videoPrivacy array no screen is hidden by the settings. */
    fun applyDefaultVideoPrivacy(settings: JSONObject, recordGestureForOccludedScreen: Boolean) {
        videoRules.clear()
    }

    /**
     * Each rule {"rule": "blur"|"overlay", "blurRadius", "color", "screens", "excludeMentionedScreens"}
     * replaces the earlier video rules; an unknown rule is skipped. Gestures on the hidden screens
     * are kept only when recordGestureForOccludedScreen is set.
     */
    fun applyVideoPrivacyRules(rules: JSONArray, recordGestureForOccludedScreen: Boolean) {
        val parsed = ArrayList<UXCamOcclusion>()
        for (index in 0 until rules.length()) {
            val rule = rules.optJSONObject(index) ?: continue
            val screens = screensOf(rule)
            val exclude = rule.optBoolean("excludeMentionedScreens", false)
            when (rule.optString("rule", "")) {
                "blur" -> parsed.add(UXCamBlur(rule.optInt("blurRadius", 10), !recordGestureForOccludedScreen, screens, exclude))
                "overlay" -> parsed.add(UXCamOverlay(rule.optInt("color", 0xFF000000.toInt()), !recordGestureForOccludedScreen, screens, exclude))
            }
        }
        videoRules.clear()
        videoRules.addAll(parsed)
    }

    /** Text fields are hidden on the rule's screens (all screens when it names none). */
    fun occludeTextFields(rule: JSONObject) {
        textFieldRules.add(UXCamOccludeAllTextFields(screensOf(rule), rule.optBoolean("excludeMentionedScreens", false)))
    }

    /** Text fields are recorded on the screens the record rules name and hidden on all others. */
    fun recordTextFields(rules: List<JSONObject>) {
        textFieldRules.add(UXCamOccludeAllTextFields(rules.flatMap { screensOf(it) }, true))
    }

    private fun screensOf(rule: JSONObject): List<String> {
        val screens = rule.optJSONArray("screens") ?: return emptyList()
        return (0 until screens.length()).map { screens.optString(it) }
    }
}
