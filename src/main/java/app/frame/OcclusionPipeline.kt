/*
 * Builds the occlusion snapshot for one activity in three guarded stages. Views are first scanned
 * for sensitive content on the main thread and recorded; WebView rects are then collected behind a
 * feature flag; finally the renderer's snapshot receives those rects. Scanning runs only when both
 * viewScanner and occlusionRecorder exist, and a failure inside the scan itself is swallowed.
 */
package app.frame

import android.view.ViewGroup
import app.hierarchy.ViewHierarchy
import app.payments.internal.PigeonRegistrar
import app.sensitive.ScreenKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ---------------------------------------------------------------------------
// Occlusion pipeline
// ---------------------------------------------------------------------------

internal class OcclusionPipeline(
    val pipelineState: PigeonRegistrar,
) {

    /**
     * Scans the host's view groups on the main thread, collects WebView rects when the
     * new pipeline is enabled, and returns the renderer's snapshot with those rects.
     * Returns null if any step fails.
     */
    suspend fun applyOcclusion(host: ActivityRef): OcclusionSnapshot? {
        try {
            if (pipelineState.viewScanner != null && pipelineState.occlusionRecorder != null) {
                // Immediate dispatch runs the scan inline when already on the main thread, since
                // view trees are read there.
                withContext(Dispatchers.Main.immediate) {
                    try {
                        // Without a screen name, the activity's simple class name serves as the
                        // registry key.
                        val screenName = host.screenName ?: host.activity.javaClass.simpleName
                        val registry = pipelineState.sensitiveViewRegistry
                        var hasScreenRule = false
                        if (registry != null && registry.lookup(ScreenKey(screenName)).match != null) {
                            hasScreenRule = true
                        }
                        for (ref in host.views) {
                            try {
                                val view = ref.view
                                if (view is ViewGroup) {
                                    // The hierarchy covers the whole window via rootView, while
                                    // the scan starts at this group.
                                    val hierarchy = ViewHierarchy(view.rootView)
                                    val scanner = pipelineState.viewScanner!!
                                    val recorder = pipelineState.occlusionRecorder!!
                                    recorder.record(hierarchy, scanner.scan(view, hasScreenRule))
                                    recorder.markRecorded(view)
                                }
                            } catch (_: Exception) {
                                // Skip views that fail to scan
                            }
                        }
                    } catch (_: Exception) {
                        // Scanning is abandoned on failure
                    }
                }
            }
        } catch (_: Exception) {
            return null
        }

        // Null rects, from a disabled flag or a missing collector, still pass into
        // withWebViewRects.
        val webViewRects = try {
            if (!FeatureFlags.isEnabled("webview_occlusion_new_pipeline_enabled") ||
                pipelineState.webViewCollector == null
            ) {
                null
            } else {
                PigeonRegistrar.collectWebViewRects(pipelineState = pipelineState, host = host)
            }
        } catch (_: Exception) {
            return null
        }

        return try {
            // A null snapshot from the renderer makes the whole result null.
            pipelineState.renderer.buildSnapshot(host)?.withWebViewRects(webViewRects)
        } catch (_: Exception) {
            null
        }
    }

}
