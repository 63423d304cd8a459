/*
 * Blurs a frame bitmap for a blur occlusion and reports which method produced it. The blur radius
 * is scaled to pixels, GPU blurrers from the renderer are tried in turn when the config allows,
 * and the renderer's fallback blurrer runs when none succeeds. The radius and method name go to
 * serviceHelper.frameCaptureException.
 */
package app.frame

import android.app.Activity
import android.graphics.Bitmap
import android.util.DisplayMetrics
import app.blur.BitmapBlurrer
import app.blur.BlurResult
import app.occlusion.OcclusionRenderer
import com.uxcam.screenshot.model.UXCamBlur
import com.uxcam.screenshot.model.UXCamOcclusion

class BlurOcclusionJob(
    val context: OcclusionRenderer,
    val occlusion: UXCamOcclusion,
    val activity: Activity,
    val bitmap: Bitmap,
) {
    fun run() {
        val blur = occlusion as UXCamBlur
        val localRadius = blur.blurRadius
        val renderer = context
        val activity: Activity = activity
        // Scales by densityDpi over the 160 dpi baseline: a radius of 10 at 480 dpi becomes 30 px.
        val radiusPx: Float = localRadius * (activity.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        val bitmapBlurrer = renderer.blurrer
        val bitmap: Bitmap = bitmap
        val config: OcclusionConfig = renderer.config
        val blurResult: BlurResult = when {
            radiusPx <= 0f || bitmap.width <= 0 || bitmap.height <= 0 ->
                BlurResult(success = false, methodUsed = "none", radius = 1.0f)

            else -> {
                var candidate: BlurResult? = null

                // Only blurrers reporting isAvailable are tried, and the first successful result
                // wins.
                val gpuBlurrers = if (config.useGPUBlur) {
                    bitmapBlurrer.blurrers.filter { it.isAvailable() }
                } else {
                    emptyList()
                }

                for (blurrer in gpuBlurrers) {
                    val result = BitmapBlurrer.blur(activity, bitmap, radiusPx, blurrer)
                    if (result.success) {
                        candidate = result
                        break
                    }
                }

                candidate?.takeIf { it.success }
                    ?: BitmapBlurrer.blur(activity, bitmap, radiusPx, bitmapBlurrer.fallback)
            }
        }
        // A result radius below 1.0 marks a downscaled blur, giving names such as "gpu+downscale".
        val methodName = blurResult.methodUsed +
            (if (blurResult.radius < 1.0f) "+downscale" else "")

        renderer.serviceHelper.frameCaptureException("radius=${blur.blurRadius}, method=$methodName")
    }
}
