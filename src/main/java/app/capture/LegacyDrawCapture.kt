/*
 * Draws the activity's window roots into a bitmap the caller supplies, on the main thread, and
 * wraps that bitmap with timing and display metadata; any exception comes back as a failed Result
 * rather than being thrown.
 */
package app.capture

import android.graphics.Bitmap
import android.graphics.Canvas
import app.frame.CaptureStrategy
import app.frame.CapturedFrame
import app.frame.FrameCaptureRequest
import app.frame.FrameMetadata
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The view-drawing capture (CaptureMethod.LEGACY_DRAW): each window root of the request is drawn
 * into the bitmap on the main thread, placed by its screen bounds relative to the activity's
 * decor view and scaled from view pixels to bitmap pixels. Used where PixelCopy is not.
 */
internal class LegacyDrawCapture : CaptureStrategy {

    override suspend fun capture(
        request: FrameCaptureRequest,
        bitmap: Bitmap
    ): Result<CapturedFrame> = withContext(Dispatchers.Main.immediate) {
        val startedAt = System.currentTimeMillis()
        try {
            val decorView = request.activity.window.decorView
            // Root bounds are in screen coordinates, so the decor's screen origin is subtracted to
            // place each root within the decor.
            val origin = IntArray(2)
            decorView.getLocationOnScreen(origin)
            // Maps view pixels to bitmap pixels, so a 1080-wide decor drawn into a 540-wide bitmap
            // gives 0.5; a decor not yet laid out (width 0) uses 1 so nothing divides by zero.
            val scaleX = if (decorView.width > 0) bitmap.width.toFloat() / decorView.width else 1f
            val scaleY = if (decorView.height > 0) bitmap.height.toFloat() / decorView.height else 1f
            val canvas = Canvas(bitmap)
            // With no roots listed, the whole decor view is drawn instead.
            val roots = request.viewRoots.ifEmpty { null }
            if (roots == null) {
                canvas.save()
                canvas.scale(scaleX, scaleY)
                decorView.draw(canvas)
                canvas.restore()
            } else {
                for (root in roots) {
                    // Scaling before translating means the offset is scaled too, so a root 100 px
                    // right of the origin lands at 50 at scale 0.5; save and restore stop each
                    // root's transform from adding to the next.
                    canvas.save()
                    canvas.scale(scaleX, scaleY)
                    canvas.translate((root.bounds.left - origin[0]).toFloat(), (root.bounds.top - origin[1]).toFloat())
                    root.view.draw(canvas)
                    canvas.restore()
                }
            }
            // captureTimeMs counts only the drawing since startedAt, and no occlusion snapshot
            // comes with this capture.
            Result.success(
                CapturedFrame(
                    bitmap = bitmap,
                    timestamp = System.currentTimeMillis(),
                    metadata = FrameMetadata(
                        captureMethod = "LegacyDraw",
                        captureTimeMs = System.currentTimeMillis() - startedAt,
                        screenDensity = request.activity.resources.displayMetrics.density,
                        orientation = request.activity.resources.configuration.orientation
                    ),
                    occlusionSnapshot = null
                )
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
