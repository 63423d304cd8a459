package app.frame

import android.graphics.RectF
import viewtree.OcclusionSource

/** A single view's rectangle to occlude, in window and in screen coordinates. */
internal data class OcclusionRectSnapshot(
    val viewId: Int,
    val windowRect: RectF,
    val screenRect: RectF,
    val source: OcclusionSource,
    val viewClassName: String,
)
