package app.sensitive

import com.uxcam.screenshot.model.UXCamOcclusion

/** The occlusion rule set for a screen, if any. */
data class ScreenLookup(val match: UXCamOcclusion?)
