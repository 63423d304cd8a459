package occlusion

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.view.View
import android.view.WindowInsets
import app.blur.BitmapBlurrer
import app.frame.BlurOcclusionJob
import app.frame.CapturedFrame
import app.frame.FrameCaptureRequest
import app.frame.OcclusionConfig
import app.frame.OcclusionDrawCoroutine
import app.frame.OcclusionRect
import app.frame.OcclusionRectSnapshot
import app.frame.OcclusionRootSnapshot
import app.frame.OcclusionSnapshot
import app.frame.RootSnapshotCollector
import app.frame.ViewRootInfo
import app.sensitive.SensitiveView
import com.uxcam.screenshot.ai.AITextOcclusionEngine
import com.uxcam.screenshot.model.UXCamAITextOcclusion
import com.uxcam.screenshot.model.UXCamBlur
import com.uxcam.screenshot.model.UXCamOcclusion
import com.uxcam.screenshot.model.UXCamOverlay
import platform.ServiceHelper
import viewtree.OcclusionSource

/**
 * Paints the occlusions of a captured frame: the rects of registered views, full-screen and
 * privacy rects, cross-platform and WebView rects, Compose nodes and the keyboard. Rects are in
 * window pixels; the frame's bitmap is the window scaled by the request's scaling factor.
 */
class OcclusionRenderer(
    var viewRegistry: Any?,
    var occlusionStore: OcclusionStore,
    var config: OcclusionConfig,
    val blurrer: BitmapBlurrer = BitmapBlurrer(),
    var textOcclusionEngine: TextBoxDetector? = null,
    val serviceHelper: OcclusionDiagnostics = OcclusionDiagnostics(),
) {
    val settings: OcclusionConfig
        get() = config

    /**
     * An empty renderer that the occlusion manager fills field by field ([kind] is the manager's
     * factory slot).
     */
    constructor(kind: Int) : this(null, OcclusionStore(), OcclusionConfig())

    /** The registry of sensitive views, under the occlusion manager's name. */
    var sensitiveViewRegistry: Any?
        get() = viewRegistry
        set(value) {
            viewRegistry = value
        }

    /** The occlusions set per screen, under the occlusion manager's name. */
    var occlusionRulesRepository: OcclusionStore
        get() = occlusionStore
        set(value) {
            occlusionStore = value
        }

    /** The AI text engine; the renderer finds text boxes through it. */
    var aiTextOcclusionEngine: AITextOcclusionEngine? = null
        set(value) {
            field = value
            textOcclusionEngine = value?.let { TextBoxDetector(it) }
        }

    /** The parts the occlusion manager hands the renderer with it. */
    var ruleSet: Any? = null
    var screenshotStateHolder: Any? = null
    var screenMatcher: Any? = null
    var dispatcher: ServiceHelper? = null
    var maskPaint: Paint? = null
    var placeholderPaint: Paint? = null
    var textPaint: Paint? = null
    var overlayCache: MutableMap<Any, Any>? = null

    /**
     * A registered view's rect in its root's window, and on the screen; null for a view that is
     * not laid out or lies outside the root's mask.
     */
    internal fun toRectSnapshot(entry: SensitiveView, root: ViewRootInfo, maskW: Float, maskH: Float): OcclusionRectSnapshot? {
        val view = entry.view
        if (!view.isLaidOut || view.width <= 0 || view.height <= 0) return null
        val inWindow = IntArray(2)
        val inRoot = IntArray(2)
        view.getLocationInWindow(inWindow)
        root.view.getLocationInWindow(inRoot)
        val left = (inWindow[0] - inRoot[0]).toFloat()
        val top = (inWindow[1] - inRoot[1]).toFloat()
        val windowRect = RectF(left, top, left + view.width, top + view.height)
        if (!windowRect.intersect(0f, 0f, maskW, maskH)) return null
        val screenRect = RectF(windowRect).apply { offset(root.bounds.left.toFloat(), root.bounds.top.toFloat()) }
        return OcclusionRectSnapshot(view.id, windowRect, screenRect, OcclusionSource.SENSITIVE_VIEW, view.javaClass.name)
    }

    /**
     * The rects of the registered views under each of the request's roots, with the size of the
     * content they were measured on; null when there is no window to measure.
     */
    internal fun buildSnapshot(host: FrameCaptureRequest): OcclusionSnapshot? {
        val decor = host.activity.window?.decorView ?: return null
        val roots = ArrayList<OcclusionRootSnapshot>()
        RootSnapshotCollector(host, this, roots).collect()
        return OcclusionSnapshot(roots, contentWidth = decor.width.toFloat(), contentHeight = decor.height.toFloat())
    }

    private fun paint(): Paint = Paint().apply {
        color = config.occlusionColor
        style = Paint.Style.FILL
    }

    companion object {
        /** The configured name when it is set, else the request's. */
        fun resolveScreenName(renderer: OcclusionRenderer, configured: String?, fallback: String?): String? =
            configured?.takeIf { it.isNotBlank() } ?: fallback

        /**
         * A screen's occlusion over the whole frame: an overlay's colour, a blur, or the boxes of
         * the text found; any other kind paints the occlusion colour. Java (app.frame.TextContinuation)
         * resumes it as renderText.
         */
        @JvmStatic
        @JvmName("renderText")
        suspend fun drawOverlay(renderer: OcclusionRenderer, canvas: Canvas, bitmap: Bitmap, entry: UXCamOcclusion, activity: Activity) {
            when (entry) {
                is UXCamBlur -> BlurOcclusionJob(renderer, entry, activity, bitmap).run()
                is UXCamAITextOcclusion -> OcclusionDrawCoroutine(renderer, canvas, bitmap, entry)()
                else -> {
                    val paint = renderer.paint()
                    if (entry is UXCamOverlay) paint.color = entry.color
                    canvas.drawRect(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat(), paint)
                }
            }
        }

        /**
         * The registered views' rects: those of the mask taken with the frame, or, without one,
         * those of the request's roots now.
         */
        internal fun drawOcclusions(renderer: OcclusionRenderer, canvas: Canvas, request: FrameCaptureRequest, output: CapturedFrame, mask: OcclusionSnapshot?) {
            val roots: List<OcclusionRootSnapshot> = mask?.roots
                ?: ArrayList<OcclusionRootSnapshot>().also { RootSnapshotCollector(request, renderer, it).collect() }
            val paint = renderer.paint()
            for (root in roots) {
                for (rect in root.rects) {
                    canvas.drawRect(scaled(rect.screenRect, request.scalingFactor), paint)
                }
            }
        }

        /** The privacy rects of the screen's details, in window pixels. */
        internal fun drawPrivacyRects(renderer: OcclusionRenderer, canvas: Canvas, request: FrameCaptureRequest, output: CapturedFrame, tracker: List<Rect>) {
            val paint = renderer.paint()
            tracker.forEach { canvas.drawRect(scaled(RectF(it), request.scalingFactor), paint) }
        }

        /** A request for full-screen occlusion hides the whole frame. */
        internal fun drawBaseOcclusions(renderer: OcclusionRenderer, canvas: Canvas, request: FrameCaptureRequest, output: CapturedFrame) {
            if (request.occlusionPreferences.forceFullScreenOcclusion) {
                canvas.drawRect(0f, 0f, output.bitmap.width.toFloat(), output.bitmap.height.toFloat(), renderer.paint())
            }
        }

        /** The rects the cross-platform layer (a web page, Flutter) asked to hide on this frame. */
        internal fun drawExtraOcclusions(renderer: OcclusionRenderer, canvas: Canvas, request: FrameCaptureRequest, output: CapturedFrame) {
            val paint = renderer.paint()
            output.crossPlatformOcclusionRects.forEach {
                canvas.drawRect(scaled(RectF(it.toRect()), request.scalingFactor), paint)
            }
        }

        /** Compose nodes' rects, shifted by their parent's offset. */
        internal fun drawComposeOcclusions(renderer: OcclusionRenderer, canvas: Canvas, request: FrameCaptureRequest, output: CapturedFrame, rects: List<OcclusionRect>?) {
            val paint = renderer.paint()
            rects?.forEach {
                val rect = RectF(it.windowRect).apply { offset(it.parentX, it.parentY) }
                canvas.drawRect(scaled(rect, request.scalingFactor), paint)
            }
        }

        /** The WebViews' rects of the snapshot, moved by the scroll each page had when they were read. */
        internal fun drawWebViewOcclusions(renderer: OcclusionRenderer, canvas: Canvas, request: FrameCaptureRequest, output: CapturedFrame, snapshot: OcclusionSnapshot?) {
            val paint = renderer.paint()
            snapshot?.webViewRects?.forEach { webView ->
                webView.rects.forEach {
                    val rect = RectF(it.toRect()).apply { offset(-webView.scrollX.toFloat(), -webView.scrollY.toFloat()) }
                    canvas.drawRect(scaled(rect, request.scalingFactor), paint)
                }
            }
        }

        /** Hides the soft keyboard: the bottom band its insets take on the activity's window. */
        internal fun drawKeyboardOverlay(renderer: OcclusionRenderer, canvas: Canvas, request: FrameCaptureRequest, output: CapturedFrame) {
            val decor: View = request.activity.window?.decorView ?: return
            val insets = decor.rootWindowInsets ?: return
            // The ime inset type exists from API 30; older devices give the system window inset.
            val keyboard = if (Build.VERSION.SDK_INT >= 30) insets.getInsets(WindowInsets.Type.ime()).bottom else insets.systemWindowInsetBottom
            if (keyboard <= 0) return
            val top = (decor.height - keyboard).toFloat()
            canvas.drawRect(scaled(RectF(0f, top, decor.width.toFloat(), decor.height.toFloat()), request.scalingFactor), renderer.paint())
        }

        /** The frame, marked as occluded. */
        internal fun finishFrame(renderer: OcclusionRenderer, output: CapturedFrame, elapsedMs: Long): CapturedFrame =
            output.copy(metadata = output.metadata.copy(occlusionApplied = true))

        /** The request's occlusions painted onto [input] (OcclusionDrawJob), as Java (app.frame.PixelCopyContinuation) resumes it. */
        @JvmStatic
        @JvmName("renderFrame")
        internal suspend fun renderFrame(renderer: OcclusionRenderer, request: FrameCaptureRequest, input: CapturedFrame, mask: OcclusionSnapshot?): CapturedFrame =
            app.frame.OcclusionDrawJob(request, renderer, input, mask).run()

        private fun scaled(rect: RectF, factor: Float): RectF =
            RectF(rect.left * factor, rect.top * factor, rect.right * factor, rect.bottom * factor)
    }

    /**
     * The snapshot of [host]'s registered views; with [withWebViewRects], it carries the WebView
     * rects given (the rect cache's entries).
     */
    @Suppress("UNCHECKED_CAST")
    internal fun capture(host: FrameCaptureRequest, webViewRects: List<*>?, withWebViewRects: Boolean): OcclusionSnapshot? {
        val snapshot = buildSnapshot(host) ?: return null
        return if (withWebViewRects) snapshot.withWebViewRects(webViewRects as List<app.frame.PicResponseModel>?) else snapshot
    }

    /** [buildSnapshot], as Java (app.frame.ListContinuation) resumes it. */
    @JvmName("renderList")
    internal suspend fun renderList(host: FrameCaptureRequest): OcclusionSnapshot? = buildSnapshot(host)
}
