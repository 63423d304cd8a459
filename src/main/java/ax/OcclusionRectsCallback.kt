package ax

import com.uxcam.screenshot.model.UXCamOcclusionRect
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Resumes a waiting rect request once with the rects a listener hands back. */
class OcclusionRectsCallback(private val continuation: CancellableContinuation<List<UXCamOcclusionRect>>) {
    fun onRects(rects: List<UXCamOcclusionRect>) {
        if (continuation.isActive) continuation.resume(rects)
    }
}
