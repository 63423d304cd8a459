package occlusion

import android.os.Handler
import android.os.Looper
import ax.OcclusionRectsCallback
import com.paypal.pyplcheckout.data.api.callbacks.DelegatingRunnable
import com.uxcam.screenshot.model.UXCamOcclusionRect
import com.uxcam.screenshot.screenshotTaker.OcclusionRectRequestListener
import io.flutter.plugin.common.MethodChannel

/**
 * The Flutter side's rect source: each request asks Dart, over the plugin's channel on the main
 * thread (DelegatingRunnable tag 13), for the rects to hide on the frame being captured.
 */
class OcclusionRequester(val plugin: Plugin) : OcclusionRectRequestListener {
    /** The Flutter plugin's side of the recorder: the channel that Dart answers on. */
    class Plugin(val channel: MethodChannel)

    @Volatile
    override var occlusionRectsForCurrentFrame: List<UXCamOcclusionRect> = emptyList()

    override fun processOcclusionRectsForCurrentFrame() {
    }

    override fun requestOcclusionRects(callback: OcclusionRectsCallback) {
        Handler(Looper.getMainLooper()).post(DelegatingRunnable(13, this, callback))
    }
}
