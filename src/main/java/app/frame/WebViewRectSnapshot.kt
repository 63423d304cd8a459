package app.frame

/**
 * Immutable snapshot of occlusion rects from a specific WebView instance.
 *
 * @property isFallback true if using retained (last known) rects, false for fresh extraction
 */
data class WebViewRectSnapshot(
    val webViewId: Int,
    val rects: List<com.uxcam.screenshot.model.UXCamOcclusionRect>,
    val url: String?,
    val scrollX: Int,
    val scrollY: Int,
    val capturedAtMs: Long,
    val isFallback: Boolean,
    val samples: List<WebViewAccessibilitySample>
) {
    /**
     * Marks this snapshot as a fallback.
     */
    fun markAsFallback(): WebViewRectSnapshot =
        copy(isFallback = true)
}
