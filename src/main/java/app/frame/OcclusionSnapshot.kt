/*
 * Holds the occlusion data gathered for one capture; capturedAtMs defaults to the uptime clock
 * when a snapshot is built.
 */
package app.frame

import android.os.SystemClock

internal data class OcclusionSnapshot(
    val roots: List<RegisteredReference>,
    val composeRects: List<OcclusionRect>? = null,
    val capturedAtMs: Long = SystemClock.uptimeMillis(),
    val scrollSnapshot: ScrollSnapshot? = null,
    val webViewRects: List<PicResponseModel>? = null,
    val contentWidth: Float = 0f,
    val contentHeight: Float = 0f
) {
    /**
     * Returns a copy of this snapshot with the given WebView rects.
     */
    fun withWebViewRects(rects: List<PicResponseModel>?): OcclusionSnapshot {
        // copy reuses capturedAtMs, so the timestamp stays that of the original snapshot.
        return copy(webViewRects = rects)
    }
}
