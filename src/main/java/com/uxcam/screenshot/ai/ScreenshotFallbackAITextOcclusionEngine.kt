/*
 * Stands in as the text occlusion engine when the detector library is absent. Initialization only
 * logs a warning explaining how to add the dependency, and detection finds no text.
 */
package com.uxcam.screenshot.ai

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import androidx.annotation.Keep
import zo.Language

/**
 * Used as fallback for AITextOcclusionEngine
 */
@Keep
open class ScreenshotFallbackAITextOcclusionEngine : AITextOcclusionEngine {
    override fun initialize(context: Context) {
        Log.w(
            "UXCam: Occlusion",
            "AI Text Occlusion is enabled but 'uxcam-ai-text-occlusion' dependency is missing.\n" +
                "Add this dependency to your build.gradle file:\n" +
                "implementation \"com.uxcam:uxcam-ai-text-occlusion-debug:3.10.0\" "
        )
    }

    override fun detectTextBoundingBoxes(
        bitmap: Bitmap,
        language: Language,
        onSuccess: (List<Pair<Rect, String>>) -> Unit,
        onFailure: (String?) -> Unit
    ) {
        // Reports success with an empty list rather than calling onFailure, so callers get no
        // boxes and never see an error from this class.
        onSuccess(emptyList())
    }
}
