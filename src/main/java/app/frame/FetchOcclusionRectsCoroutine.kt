/*
 * Asks the listener for occlusion rects through RequestOcclusionRectsCoroutine, bounded by the
 * session's timeoutMs. If that time runs out first, it returns an empty list.
 */
package app.frame

import com.uxcam.screenshot.screenshotTaker.OcclusionRectRequestListener
import kotlinx.coroutines.withTimeoutOrNull

internal class FetchOcclusionRectsCoroutine(private val source: CaptureSession, private val listener: OcclusionRectRequestListener) {
    suspend operator fun invoke(): List<com.uxcam.screenshot.model.UXCamOcclusionRect> {
        val result = withTimeoutOrNull(source.timeoutMs) {
            RequestOcclusionRectsCoroutine(listener)()
        }
        return result ?: emptyList()
    }
}
