package occlusion

import ax.OcclusionRectsCallback
import com.uxcam.screenshot.model.UXCamOcclusionRect
import io.flutter.plugin.common.MethodChannel

/**
 * Dart's answer to a rect request (kind 0): a list of {left, top, right, bottom} maps. The rects
 * are kept as the requester's current ones and handed to the waiting callback; an error or no
 * answer hands it none.
 */
class OcclusionResultHandler(
    val kind: Int,
    val requester: OcclusionRequester,
    val callback: OcclusionRectsCallback,
) : MethodChannel.Result {
    override fun success(result: Any?) {
        val rects = (result as? List<*>).orEmpty().mapNotNull { item ->
            val map = item as? Map<*, *> ?: return@mapNotNull null
            val left = (map["left"] as? Number)?.toInt() ?: return@mapNotNull null
            val top = (map["top"] as? Number)?.toInt() ?: return@mapNotNull null
            val right = (map["right"] as? Number)?.toInt() ?: return@mapNotNull null
            val bottom = (map["bottom"] as? Number)?.toInt() ?: return@mapNotNull null
            UXCamOcclusionRect(left, top, right, bottom)
        }
        requester.occlusionRectsForCurrentFrame = rects
        callback.onRects(rects)
    }

    override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
        callback.onRects(emptyList())
    }

    override fun notImplemented() {
        callback.onRects(emptyList())
    }
}
