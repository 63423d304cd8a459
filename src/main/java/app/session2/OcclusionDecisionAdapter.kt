package app.session2

import app.capture.ScreenshotSource
import app.frame.OcclusionPreferences
import app.sensitive.OcclusionRecorder
import app.textocclusion.TextOcclusionKey

/**
 * What the occlusion handler's screenshots hide, read from the shared decision repository: all text
 * fields of a screen are occluded when a text-field occlusion is set for it. The screenshot state
 * holder is the same container slot the rest of the occlusion parts share.
 */
internal class OcclusionDecisionAdapter(
    private val occlusionDecisionRepository: OcclusionRecorder,
    val screenshotStateHolder: ScreenshotSource,
) {
    /** The preferences of a screenshot of [screenName]; a screen with no name has no text-field occlusion. */
    fun preferencesFor(screenName: String?): OcclusionPreferences {
        val occludeAllTextFields = screenName != null &&
            occlusionDecisionRepository.find(TextOcclusionKey(screenName)).occlusion != null
        return OcclusionPreferences(occludeAllTextFields, false)
    }
}
