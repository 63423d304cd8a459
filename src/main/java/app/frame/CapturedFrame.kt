package app.frame

import android.graphics.Bitmap

/**
 * A captured screen frame with its metadata and occlusion data.
 */
internal data class CapturedFrame(
    val bitmap: Bitmap,
    val timestamp: Long,
    val metadata: FrameMetadata,
    val crossPlatformOcclusionRects: List<com.uxcam.screenshot.model.UXCamOcclusionRect> = emptyList(),
    val occlusionSnapshot: OcclusionSnapshot?,
    val returnToPool: ((Bitmap) -> Unit)? = null
)
