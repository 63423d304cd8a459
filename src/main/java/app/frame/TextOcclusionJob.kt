/*
 * Masks text in a captured frame: run() sends the bitmap to the renderer's text occlusion engine
 * in the occlusion's language, then paints each returned box onto the canvas in the configured
 * occlusion color. The coroutine stays suspended until the engine reports boxes or an error.
 * Errors are reported through the service helper rather than thrown, while cancellation is
 * rethrown.
 */
package app.frame

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import app.occlusion.OcclusionRenderer
import com.uxcam.screenshot.model.UXCamAITextOcclusion
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

class TextOcclusionJob(
    val context: OcclusionRenderer,
    val bitmap: Bitmap,
    val occlusion: UXCamAITextOcclusion,
    val canvas: Canvas,
) {
    suspend fun run() {
        // With no textOcclusionEngine, the continuation is resumed at once.
        try {
            // Suspends until the engine reports detected text boxes or an error
            suspendCancellableCoroutine<Unit> { continuation ->
                val engine = context.textOcclusionEngine
                if (engine == null) {
                    continuation.resume(Unit)
                    return@suspendCancellableCoroutine
                }
                engine.detectTextBoundingBoxes(
                    bitmap = bitmap,
                    language = occlusion.language,
                    onDetectionCompleted = { boxes ->
                        val paint = Paint().apply { color = context.config.occlusionColor }
                        boxes.forEach { box -> canvas.drawRect(box, paint) }
                        continuation.resume(Unit)
                    },
                    onError = { error ->
                        context.serviceHelper.frameCaptureException("error: ${error.message}")
                        continuation.resume(Unit)
                    },
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation propagates to the caller instead of being reported as a
            // frame capture error by the generic catch below.
            throw e
        } catch (e: Exception) {
            // Catches exceptions thrown directly while the engine is being called, as opposed to
            // errors delivered through onError.
            context.serviceHelper.frameCaptureException("error: ${e.message}")
        }
    }
}
