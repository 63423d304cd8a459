package app.capture

import app.frame.OcclusionSnapshot
import kotlinx.coroutines.Deferred

/**
 * What the pre-draw pass of a PixelCopy capture measured before its frame: the occlusion snapshot,
 * the scroll positions of the view roots (empty when not collected), when the measurement started,
 * the ancestor ids whose scroll offsets are summed per view, and the new pipeline's occlusion job.
 */
internal class FrameCaptureState(
    val snapshot: OcclusionSnapshot?,
    val viewRootMetadata: Map<*, *>,
    val frameStartMillis: Long,
    val beforeScrollPositions: Map<*, *>,
    val occlusionJob: Deferred<*>?
)
