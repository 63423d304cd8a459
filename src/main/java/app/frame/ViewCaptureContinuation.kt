/*
 * Runs a capture strategy on a bitmap and bundles the result with the bitmap, the options and the
 * request actually used, so callers can release the bitmap or process occlusion against that same
 * request.
 */
package app.frame

import android.graphics.Bitmap
import app.ui.CaptureOptions
import com.google.android.material.datepicker.CaptureOrchestrator

internal class ViewCaptureContinuation(
    private val bitmap: Bitmap,
    private val scope: CaptureOrchestrator,
    private val options: CaptureOptions,
    private val capturer: CaptureStrategy,
    private val config: FrameCaptureRequest,
    private val overrideState: OcclusionPipeline?
) {
    suspend operator fun invoke(): CaptureOutcome {
        // Use the override occlusion pipeline when one is given and differs from the request's.
        val request = if (overrideState != null && config.occlusionSnapshotProvider != overrideState) {
            config.copy(occlusionSnapshotProvider = overrideState)
        } else config

        // The cast is unchecked: the payload type is not verified at this point.
        @Suppress("UNCHECKED_CAST")
        val result = capturer.capture(request, bitmap) as Result<CapturedFrame>
        return CaptureOutcome(
            result = result,
            bitmap = this.bitmap,
            options = this.options,
            returnCallback = CaptureOrchestrator.d(this.capturer),
            request = request
        )
    }
}
