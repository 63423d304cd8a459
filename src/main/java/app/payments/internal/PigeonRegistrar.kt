package app.payments.internal

import app.frame.ActivityRef
import app.frame.PicResponseModel
import app.sensitive.OcclusionRecorder
import app.sensitive.SensitiveViewRegistry
import app.sensitive.SensitiveViewScanner
import occlusion.OcclusionRenderer

/**
 * The occlusion pipeline's parts: the scanner and recorder of text fields, the registry of
 * sensitive views and screen rules, the renderer that snapshots a frame's rects, and the new
 * WebView pipeline's collector when there is one.
 */
internal class PigeonRegistrar(
    val renderer: OcclusionRenderer,
    val sensitiveViewRegistry: SensitiveViewRegistry?,
    val viewScanner: SensitiveViewScanner?,
    val occlusionRecorder: OcclusionRecorder?,
    val webViewCollector: ((ActivityRef) -> List<PicResponseModel>)? = null,
) {
    companion object {
        fun collectWebViewRects(pipelineState: PigeonRegistrar, host: ActivityRef): List<PicResponseModel>? =
            pipelineState.webViewCollector?.invoke(host)
    }
}
