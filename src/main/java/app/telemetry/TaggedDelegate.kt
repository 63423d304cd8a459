package app.telemetry

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Rect
import app.frame.FrameCaptureRequest
import app.frame.OcclusionDrawJob
import app.frame.OcclusionPipeline
import app.frame.ResourceRequirements
import app.frame.ViewRootInfo
import app.frame.WebViewRectSnapshot
import app.payments.internal.PigeonRegistrar
import app.session2.OcclusionDecisionAdapter
import app.session2.SessionLifecycle
import app.support2.FrameSaver
import com.google.android.material.datepicker.CaptureOrchestrator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext

/**
 * Two kinds share this class. OcclusionManager's kind takes screenshots of an activity for the
 * cross-platform layer through the capture orchestrator, occluded through the registrar's pipeline;
 * StarterServiceFactory's kind is the session handler's delegate over the application, the telemetry
 * collector and the session lifecycle. Work of either runs under [scope], which release cancels.
 */
internal class TaggedDelegate private constructor(
    private val capturer: CaptureOrchestrator?,
    private val decisions: OcclusionDecisionAdapter?,
    private val registrar: PigeonRegistrar?,
    val application: Application?,
    val telemetryCollector: Any?,
    val lifecycle: SessionLifecycle?,
) {
    constructor(capturer: CaptureOrchestrator, decisions: OcclusionDecisionAdapter, registrar: PigeonRegistrar) :
        this(capturer, decisions, registrar, null, null, null)

    constructor(application: Application, telemetryCollector: Any?, lifecycle: SessionLifecycle) :
        this(null, null, null, application, telemetryCollector, lifecycle)

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Captures [activity] at [width] x [height] (the decor view's size when either is 0) and returns
     * the bitmap, [identifier] as its name and the callback that returns the bitmap to its pool; the
     * bitmap and callback are null when the capture fails. With [occlude], the registrar's pipeline
     * snapshots the sensitive rects, [htmlOverlays]' WebView rects are added, and the renderer paints
     * them over the frame. The capture runs on the caller's dispatcher under [scope]'s job.
     * Every caller passes null for [reservedA], [reservedB] and [reservedC]; they take no part.
     */
    suspend fun captureScreenshot(
        activity: Activity,
        htmlOverlays: List<Any?>?,
        width: Int,
        height: Int,
        identifier: String?,
        reservedA: Any?,
        reservedB: Any?,
        reservedC: Any?,
        occlude: Boolean,
    ): Triple<Bitmap?, String?, ((Bitmap) -> Unit)?> = withContext(scope.coroutineContext.job) {
        val capturer = requireNotNull(capturer) { "This delegate takes no screenshots" }
        val decor = activity.window.decorView
        val targetWidth = if (width > 0 && height > 0) width else decor.width
        val targetHeight = if (width > 0 && height > 0) height else decor.height
        val request = FrameCaptureRequest(
            activity, listOf(ViewRootInfo(decor, Rect(0, 0, decor.width, decor.height))),
            if (decor.width > 0) targetWidth.toFloat() / decor.width else 1f, false, android.os.Build.VERSION.SDK_INT,
            emptyList(), ResourceRequirements(targetWidth, targetHeight, Bitmap.Config.ARGB_8888),
            decisions!!.preferencesFor(identifier), identifier, identifier, null, null, null, true,
        )
        val frame = capturer.c(request).getOrNull() ?: return@withContext Triple(null, identifier, null)
        if (!occlude) return@withContext sized(frame.bitmap, identifier, frame.returnToPool, targetWidth, targetHeight)
        val html = htmlOverlays.orEmpty().filterIsInstance<WebViewRectSnapshot>()
        val snapshot = OcclusionPipeline(registrar!!).applyOcclusion(request)
            ?.let { if (html.isEmpty()) it else it.withWebViewRects(it.webViewRects.orEmpty() + html) }
        val occluded = OcclusionDrawJob(request, registrar.renderer, frame, snapshot).run()
        if (occluded.bitmap != frame.bitmap) {
            FrameSaver.release(frame.bitmap, frame.returnToPool)
            sized(occluded.bitmap, identifier, null, targetWidth, targetHeight)
        } else {
            sized(occluded.bitmap, identifier, occluded.returnToPool, targetWidth, targetHeight)
        }
    }

    /**
     * The frame at [width] x [height]: the orchestrator captures at the decor view's aspect, so a
     * frame of another size (a video's) is scaled to it and the captured bitmap released.
     */
    private fun sized(bitmap: Bitmap, identifier: String?, returnToPool: ((Bitmap) -> Unit)?, width: Int, height: Int): Triple<Bitmap?, String?, ((Bitmap) -> Unit)?> {
        if (bitmap.width == width && bitmap.height == height) return Triple(bitmap, identifier, returnToPool)
        val scaled = Bitmap.createScaledBitmap(bitmap, width, height, true)
        FrameSaver.release(bitmap, returnToPool)
        return Triple(scaled, identifier, null)
    }
}
