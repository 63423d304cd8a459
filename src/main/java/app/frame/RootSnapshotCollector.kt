/*
 * Builds per-root occlusion snapshots. Each view root of the request is asked for its sensitive
 * views, and each view becomes a rect snapshot sized against the root's bounds. Roots with at
 * least one rect are appended to the caller's results list, which is never cleared here.
 */
package app.frame

import occlusion.OcclusionRenderer
import app.sensitive.SensitiveViewRegistry
import viewtree.RootViewRef

/** Collects, for each view root of the request, the rect snapshots of its sensitive views. */
internal class RootSnapshotCollector(
    private val source: FrameCaptureRequest,
    private val renderer: OcclusionRenderer,
    private val results: MutableList<OcclusionRootSnapshot>,
) {
    fun collect() {
        for (rootData in source.viewRoots) {
            // An exception skips only the current root, and the remaining roots are still
            // collected.
            try {
                val sensitiveViews = (renderer.viewRegistry as SensitiveViewRegistry)
                    .snapshotSensitiveViews(RootViewRef(rootData.view.rootView))
                if (sensitiveViews.isEmpty()) continue

                val maskW = (rootData.bounds.right - rootData.bounds.left).toFloat()
                val maskH = (rootData.bounds.bottom - rootData.bounds.top).toFloat()

                val rectSnaps = sensitiveViews.mapNotNull { entry ->
                    renderer.toRectSnapshot(entry, rootData, maskW, maskH)
                }

                if (rectSnaps.isNotEmpty()) {
                    results.add(OcclusionRootSnapshot(rootData = rootData, rects = rectSnaps))
                }
            } catch (_: Exception) {
            }
        }
    }
}
