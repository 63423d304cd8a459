package app.capture

import android.graphics.Bitmap
import app.frame.OcclusionSnapshot
import app.support2.AppSettings

/** What one PixelCopy capture gives: its result and the occlusion snapshot taken with it. */
internal data class PixelCopyOutcome(
    val result: AppSettings,
    val snapshot: OcclusionSnapshot?
)

/** The PixelCopy result that holds the copied bitmap. */
class PixelCopySuccess(val bitmap: Bitmap) : AppSettings()

/** The scroll state measured before a copy, compared after it by computeCompensation. */
internal data class FrameMeasurement(
    val snapshot: OcclusionSnapshot?,
    val ancestryByViewId: Map<Int, Map<Int, app.frame.ScrollPosition>>,
    val beforeScrollPositions: Map<Int, List<Int>>
)

/** A snapshot shifted by the scroll since its measurement; exceedsLimit asks for a new capture. */
internal data class CompensationResult(
    val snapshot: OcclusionSnapshot?,
    val displacement: Float,
    val exceedsLimit: Boolean
)

/** The SurfaceViews to paint into a frame; baseMissing when no BASE root was found. */
data class SurfaceTargets(
    val plans: List<SurfaceViewRenderPlan>,
    val baseMissing: Boolean
)

internal typealias PixelCopyCapturePayload = PixelCopyOutcome

typealias PixelCopyFailure = Failure

typealias PixelCopyError = Failure
