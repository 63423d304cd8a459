/*
 * Captures a frame into the given bitmap through the legacy draw source, then bundles the result
 * with the bitmap, tracker, request and the LEGACY_DRAW method as a CaptureOutcome.
 */
package app.frame

import android.graphics.Bitmap
import app.capture.LegacyDrawCapture
import app.ui.UiTracker

private suspend fun captureFrame(
    frameSource: LegacyDrawCapture,
    request: FrameCaptureRequest,
    bitmap: Bitmap,
    uiTracker: UiTracker,
): CaptureOutcome {
    val result =
        frameSource.capture(
            request = request,
            bitmap = bitmap,
        )
    return CaptureOutcome(
        result = result,
        bitmap = bitmap,
        options = uiTracker,
        returnCallback = CaptureMethod.LEGACY_DRAW,
        request = request,
    )
}
