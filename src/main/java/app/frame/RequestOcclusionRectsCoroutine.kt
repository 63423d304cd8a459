/*
 * Turns the listener's callback request into a suspending call. The cancellable continuation is
 * wrapped in an OcclusionRectsCallback, so the caller stays suspended until that continuation is
 * resumed or cancelled.
 */
package app.frame

import ax.OcclusionRectsCallback
import com.uxcam.screenshot.screenshotTaker.OcclusionRectRequestListener
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class RequestOcclusionRectsCoroutine(private val listener: OcclusionRectRequestListener) {
    suspend operator fun invoke(): List<com.uxcam.screenshot.model.UXCamOcclusionRect> {
        return suspendCancellableCoroutine { cont ->
            try {
                listener.requestOcclusionRects(OcclusionRectsCallback(cont))
            } catch (e: Throwable) {
                // The listener failed: complete with no rects
                if (cont.isActive) cont.resume(emptyList())
            }
        }
    }
}
