/*
 * Requires the occlusion to be a UXCamAITextOcclusion, since the cast throws for any other type.
 * It then runs a TextOcclusionJob on the Default dispatcher over the canvas and bitmap and
 * suspends until it finishes.
 */
package app.frame

import android.graphics.Bitmap
import android.graphics.Canvas
import com.uxcam.screenshot.model.UXCamAITextOcclusion
import com.uxcam.screenshot.model.UXCamOcclusion
import ii.OcclusionRenderer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OcclusionDrawCoroutine(
    private val renderer: OcclusionRenderer,
    private val canvas: Canvas,
    private val bitmap: Bitmap,
    private val occlusionType: UXCamOcclusion
) {
    suspend operator fun invoke() {
        val textOcclusion = occlusionType as UXCamAITextOcclusion
        withContext(Dispatchers.Default) {
            TextOcclusionJob(renderer, bitmap, textOcclusion, canvas).run()
        }
    }
}
