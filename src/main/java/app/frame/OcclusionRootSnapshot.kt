package app.frame

import roots.ViewNode

/** All occlusion rects for a single view root. */
internal data class OcclusionRootSnapshot(
    val rootData: ViewNode,
    val rects: List<OcclusionRectSnapshot>,
)
