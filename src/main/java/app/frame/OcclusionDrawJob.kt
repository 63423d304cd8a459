/*
 * Orders candidate screen names from configuration details and the request, finds an overlay under
 * the first name that resolves, then paints onto the frame's bitmap in place through the
 * renderer's passes. Each later pass paints over earlier ones, so the secure-window fill covers
 * everything but the keyboard overlay. Both successful returns go through finishFrame with the
 * value from drawContext.a().
 */
package app.frame

import android.graphics.Canvas
import android.graphics.Color
import android.view.WindowManager
import kotlin.coroutines.cancellation.CancellationException
import androidx.compose.foundation.lazy.layout.a_2
import com.braintreepayments.api.m1_2
import com.uxcam.screenshot.model.UXCamOverlay
import config.OcclusionConfigStore
import occlusion.OcclusionRenderer

/**
 * Draws the occlusions of a request onto a captured frame: a matching screen overlay, the
 * view, privacy and compose occlusions, the WebView pass when enabled, secure windows and
 * the keyboard overlay. On failure the frame is returned blacked out.
 */
internal class OcclusionDrawJob(
    private val request: FrameCaptureRequest,
    private val renderer: OcclusionRenderer,
    private val input: CapturedFrame,
    private val mask: OcclusionSnapshot?,
) {
    /**
     * Any exception other than cancellation returns output blacked out, and without its snapshot if
     * that was dropped.
     */
    suspend fun run(): CapturedFrame {
        // Without a screen tag, the activity's simple class name is used, so tag is never null.
        val tag = request.screenTagName ?: request.activity.javaClass.simpleName
        // Any exception here leaves getDetails null, and every configured name below is then null.
        val getDetails = try {
            if (m1_2.l == null) {
                m1_2.l = m1_2(5)
            }
            (m1_2.l!!.h as OcclusionConfigStore).getDetails()
        } catch (_: Exception) { null }
        val primary = OcclusionRenderer.resolveScreenName(renderer, getDetails?.primaryName, request.occlusionScreenName)
        val secondary = OcclusionRenderer.resolveScreenName(renderer, getDetails?.secondaryName, request.previousScreenName)
        // Blank names are dropped and later names equal to earlier ones are skipped: primary Home,
        // tag Home and secondary Cart give [Home, Cart].
        val tagCandidates = listOfNotNull(
            primary?.takeIf { !it.isBlank() },
            tag.takeIf { !it.isBlank() && it != primary },
            secondary?.takeIf { !it.isBlank() && it != primary && it != tag },
        )
        val rawTertiary = getDetails?.tertiaryName
        val tertiary = rawTertiary?.takeIf { !it.isBlank() }
        // The tertiary name is tried last, and distinct drops it if it repeats an earlier name.
        val overlayLookupNames = (tagCandidates + listOfNotNull(tertiary)).distinct()

        val drawContext = a_2()
        var output = input
        try {
            val frameSnapshot = output.occlusionSnapshot
            // A snapshot taken in the other orientation than the bitmap is dropped.
            val isOrientationFlipped = frameSnapshot != null &&
                frameSnapshot.contentWidth > 0f &&
                frameSnapshot.contentHeight > 0f &&
                (frameSnapshot.contentWidth > frameSnapshot.contentHeight) != (output.bitmap.width > output.bitmap.height)
            // Content 1080 by 1920 is portrait but a 1920 by 1080 bitmap is landscape, so this is
            // true; a zero content size never sets it.
            if (isOrientationFlipped) {
                output = output.copy(occlusionSnapshot = null)
            }
            // The WebView pass gets the original snapshot only when it matches the bitmap's
            // orientation.
            val webViewSnapshot = if (isOrientationFlipped) null else frameSnapshot
            val canvas = Canvas(output.bitmap)

            // The first name whose lookup returns non-null wins; a lookup that throws counts as a
            // miss.
            val overlayEntry = overlayLookupNames.firstNotNullOfOrNull { name ->
                try {
                    renderer.occlusionStore.findOcclusion(name)
                } catch (_: Exception) { null }
            }

            // This overlay type replaces all other passes: it is drawn alone and the frame is
            // finished.
            if (overlayEntry != null && overlayEntry is UXCamOverlay) {
                OcclusionRenderer.drawOverlay(renderer, canvas, output.bitmap, overlayEntry, request.activity)
                return OcclusionRenderer.finishFrame(renderer, output, drawContext.a())
            }

            OcclusionRenderer.drawOcclusions(renderer, canvas, request, output, mask)
            // If this second read fails or has no tracker, the privacy pass is skipped.
            val privacyTracker = try {
                if (m1_2.l == null) {
                    m1_2.l = m1_2(5)
                }
                (m1_2.l!!.h as OcclusionConfigStore).getDetails()?.tracker
            } catch (_: Exception) { null }
            if (privacyTracker != null) {
                OcclusionRenderer.drawPrivacyRects(renderer, canvas, request, output, privacyTracker)
            }
            OcclusionRenderer.drawBaseOcclusions(renderer, canvas, request, output)
            OcclusionRenderer.drawExtraOcclusions(renderer, canvas, request, output)
            // An empty compose rect list is passed as null, the same as having no mask.
            OcclusionRenderer.drawComposeOcclusions(renderer, canvas, request, output, mask?.composeRects?.takeIf { it.isNotEmpty() })

            if (UxcamCore.isFeatureEnabled("webview_occlusion_new_pipeline_enabled")) {
                OcclusionRenderer.drawWebViewOcclusions(renderer, canvas, request, output, webViewSnapshot)
            }

            // Any other overlay entry is drawn on top of the occlusion passes.
            if (overlayEntry != null) {
                OcclusionRenderer.drawOverlay(renderer, canvas, output.bitmap, overlayEntry, request.activity)
            }

            // Secure windows are painted black.
            try {
                val occlusionWindow = request.activity.window
                if ((occlusionWindow.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0) {
                    canvas.drawColor(Color.BLACK)
                }
            } catch (_: Exception) {
            }

            if (renderer.settings.enableKeyboardOverlay) {
                OcclusionRenderer.drawKeyboardOverlay(renderer, canvas, request, output)
            }

            return OcclusionRenderer.finishFrame(renderer, output, drawContext.a())
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // A frame whose occlusion did not complete is blacked out rather than returned partly masked.
            output.bitmap.eraseColor(Color.BLACK)
            return output
        }
    }
}
