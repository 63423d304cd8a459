package occlusion

import android.graphics.Bitmap
import android.graphics.Rect
import com.uxcam.screenshot.ai.AITextOcclusionEngine
import zo.Language

/** The renderer's view of the text engine: the boxes of the text found, or the error. */
class TextBoxDetector(private val engine: AITextOcclusionEngine) {
    fun detectTextBoundingBoxes(
        bitmap: Bitmap,
        language: Language,
        onDetectionCompleted: (List<Rect>) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        engine.detectTextBoundingBoxes(
            bitmap,
            language,
            { found -> onDetectionCompleted(found.map { it.first }) },
            { message -> onError(IllegalStateException(message)) },
        )
    }
}
