/*
 * Captures an activity's window into a caller-supplied bitmap with PixelCopy, then paints
 * SurfaceView content and overlay windows over it. capture runs captureWindowWithPixelCopy, which
 * works on the main thread: it compares scroll positions across one Choreographer frame, retries
 * while anything moves or the copy fails, and resumes a coroutine with the copied bitmap or a
 * failure. buildCaptureResult then copies each visible SurfaceView separately and draws it,
 * scaled, into the same bitmap, restoring the pixels of views that lie over it. After that it
 * draws overlay windows on top within a 50 ms budget. The companion's scroll maps, keyed by
 * identity hash codes, feed both the settle check and computeCompensation. View access is wrapped
 * in Dispatchers.Main.immediate, and most failures fall back to an empty or unchanged result
 * instead of throwing.
 */
package app.capture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import com.braintreepayments.api.z1
import app.frame.CaptureStrategy
import app.frame.CapturedFrame
import app.frame.FrameCaptureRequest
import app.frame.FrameMetadata
import app.frame.OcclusionRectSnapshot
import app.frame.OcclusionRootSnapshot
import app.frame.OcclusionSnapshot
import app.frame.OrchestratorConfig
import app.frame.ScrollDelta
import app.frame.ScrollPosition
import app.frame.ScrollSnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import layout.ViewNode
import overlay.OverlayRenderer
import platform.ServiceHelper
import support.shouldSkipOverlays
import kotlin.coroutines.resume
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.sqrt

/**
 * config supplies maxCompensationPx, the shift above which computeCompensation reports
 * exceedsLimit.
 */
internal class PixelCopyCapturer(
    val host: ServiceHelper,
    val config: OrchestratorConfig
) : CaptureStrategy {

    @Volatile
    var cachedLayerIds: List<Int>? = null

    /**
     * Identity hash codes of cached WebViews, compared by hasWebViewsChanged. A null or empty
     * value makes that check return false. It is volatile because capture work runs on both
     * Default and main threads.
     */
    @Volatile
    var cachedWebViewIds: Set<Int>? = null

    @OptIn(ExperimentalCoroutinesApi::class)
    private val backgroundDispatcher by lazy { Dispatchers.Default.limitedParallelism(2) }

    /**
     * Main-looper Handler created on first use and exposed by getHandler. Every PixelCopy result
     * callback in this class is delivered through it, so those callbacks and the retries they post
     * run on the main thread. The JvmName renames the generated getter to mainHandler.
     */
    @get:JvmName("mainHandler")
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Used by drawCroppedRegions for surface bitmaps. FILTER_BITMAP_FLAG smooths them when they
     * are drawn into a destination of a different size.
     */
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /**
     * The whole capture runs on Dispatchers.Default. The measured time covers only the window copy
     * including its retries, not the surface and overlay drawing done afterwards in
     * buildCaptureResult.
     */
    override suspend fun capture(
        request: FrameCaptureRequest,
        scaledBitmap: Bitmap
    ): Result<CapturedFrame> = withContext(Dispatchers.Default) {
        val startedAt = System.currentTimeMillis()
        val outcome = captureWindowWithPixelCopy(request.activity.window, scaledBitmap, request)
        val success = outcome.result as? PixelCopySuccess
        if (success != null) {
            Result.success(
                buildCaptureResult(request, outcome, success, System.currentTimeMillis() - startedAt)
            )
        } else {
            // Any outcome that is not a PixelCopySuccess becomes a failed Result. When no
            // PixelCopyFailure exception is available, a generic IllegalStateException is used
            // instead.
            val failure = outcome.result as? PixelCopyFailure
            Result.failure(failure?.exception ?: IllegalStateException("PixelCopy capture failed"))
        }
    }

    /**
     * Moves each occlusion rect of the measured snapshot back by how far its scroll containers
     * moved between measurement and capture. Deltas are after minus before, so a list scrolled
     * down by dy=40 shifts a rect with top 200 to top 160. The largest per-rect shift decides the
     * result. Zero returns the snapshot untouched. Above config.maxCompensationPx it is returned
     * untouched with exceedsLimit true. Otherwise the shifted snapshot is returned. Any exception
     * returns the original snapshot with zero displacement.
     */
    fun computeCompensation(
        beforeMeasurementTask: FrameMeasurement,
        request: FrameCaptureRequest,
        capturedAt: Long
    ): CompensationResult {
        val beforeScrollPositions = beforeMeasurementTask.beforeScrollPositions
        val beforeAncestors = beforeMeasurementTask.ancestryByViewId
        val snapshot = beforeMeasurementTask.snapshot
        // Without scroll positions from before the copy there is nothing to compare, so the
        // snapshot passes through.
        if (beforeAncestors.isEmpty()) {
            return CompensationResult(snapshot, 0f, false)
        }
        try {
            // Re-reads scroll positions now, after the copy. A failure here is treated like
            // finding no scrollable views.
            val afterAncestors: Map<Int, Map<Int, ScrollPosition>> = try {
                buildIdentityMaps(request.viewRoots)
            } catch (e: Exception) {
                emptyMap()
            }
            if (afterAncestors.isEmpty()) {
                return CompensationResult(snapshot, 0f, false)
            }
            val offsets = LinkedHashMap<Int, ScrollDelta>()
            var maxDisp = 0f
            if (snapshot != null) {
                for (rootEntry in snapshot.roots) {
                    // Roots are matched across the two measurements by the identity hash of the
                    // root view, the same key buildIdentityMaps uses. Roots missing from either
                    // map get no offsets, so their rects keep a zero delta later.
                    val viewHash = System.identityHashCode(rootEntry.rootData.view)
                    val beforeMap = beforeAncestors[viewHash]
                    val afterMap = afterAncestors[viewHash]
                    if (beforeMap != null && afterMap != null) {
                        for (rect in rootEntry.rects) {
                            val viewId = rect.viewId
                            val offsetListTask = beforeScrollPositions[viewId]

                            // An explicit list of scroll-container ids for the view is summed
                            // directly. Without one, the parentScrollableId chain recorded before
                            // the copy is walked instead.
                            val bestMatch = if (offsetListTask != null && offsetListTask.isNotEmpty()) {
                                computeOffsetSum(offsetListTask, beforeMap, afterMap)
                            } else {
                                computeChainOffset(viewId, beforeMap, afterMap)
                            }
                            offsets[viewId] = bestMatch
                            // Euclidean length of the shift; dx=3 and dy=4 give 5. Only the
                            // largest value over all rects is compared with the limit.
                            val displacement = sqrt(bestMatch.dy * bestMatch.dy + bestMatch.dx * bestMatch.dx)
                            if (displacement > maxDisp) maxDisp = displacement
                        }
                    }
                }
            }
            if (maxDisp == 0f) {
                return CompensationResult(snapshot, 0f, false)
            }
            // Too large a shift is not applied. requestPixelCopy sees exceedsLimit and retries the
            // copy while attempts remain.
            if (maxDisp > config.maxCompensationPx) {
                return CompensationResult(snapshot, maxDisp, true)
            }
            val adjustedSnapshot = if (snapshot == null) {
                snapshot
            } else {
                val roots = snapshot.roots.map { rootEntry ->
                    val root = rootEntry.rootData
                    val adjustedRects = ArrayList<OcclusionRectSnapshot>()
                    for (rect in rootEntry.rects) {
                        // Rects with no computed delta, such as those under unmatched roots, stay
                        // as they were.
                        val delta = offsets[rect.viewId] ?: ScrollDelta(0f, 0f)
                        val adjusted = if (delta.dx == 0f && delta.dy == 0f) {
                            rect
                        } else {
                            // Shifts against the scroll: when a container's scrollY grew by 40,
                            // its content moved up 40 px on screen.
                            val shifted = RectF(rect.windowRect)
                            shifted.offset(-delta.dx, -delta.dy)
                            val windowBounds = root.bounds
                            // The clamping bounds start as the window size from root.bounds. Just
                            // below, they are replaced by the root view's laid-out size when that
                            // is positive.
                            var maxWidth = (windowBounds.right - windowBounds.left).toFloat()
                            var maxHeight = (windowBounds.bottom - windowBounds.top).toFloat()
                            // Prefer the root view's real size when it has been laid out.
                            try {
                                val rootView = root.view.rootView
                                if (rootView.width > 0 && rootView.height > 0) {
                                    maxWidth = rootView.width.toFloat()
                                    maxHeight = rootView.height.toFloat()
                                }
                            } catch (e: Exception) {
                            }
                            // Without a usable size the rect cannot be placed, so it is dropped
                            // from the snapshot.
                            if (maxWidth > 0f && maxHeight > 0f) {
                                // Clamps each edge into the window. A rect shifted to top -50 and
                                // bottom -10 becomes top 0 and bottom 0, which is empty, so a rect
                                // scrolled fully out of view disappears.
                                val clamped = RectF(
                                    shifted.left.coerceIn(0f, maxWidth),
                                    shifted.top.coerceIn(0f, maxHeight),
                                    shifted.right.coerceIn(0f, maxWidth),
                                    shifted.bottom.coerceIn(0f, maxHeight)
                                )
                                if (!clamped.isEmpty()) {
                                    val windowLeft = windowBounds.left.toFloat()
                                    val windowTop = windowBounds.top.toFloat()
                                    // screenRect is the clamped window rect moved by the window's
                                    // origin. A window top of 80 and a clamped top of 160 give a
                                    // screen top of 240.
                                    val screenBounds = RectF(
                                        clamped.left + windowLeft,
                                        clamped.top + windowTop,
                                        clamped.right + windowLeft,
                                        clamped.bottom + windowTop
                                    )
                                    rect.copy(windowRect = clamped, screenRect = screenBounds)
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        }
                        if (adjusted != null) {
                            adjustedRects.add(adjusted)
                        }
                    }
                    OcclusionRootSnapshot(root, adjustedRects)
                }
                // The rebuilt snapshot takes capturedAt as its time and stores the after-copy
                // scroll maps, so a later comparison starts from the positions at capture.
                OcclusionSnapshot(
                    roots = roots,
                    capturedAtMs = capturedAt,
                    scrollSnapshot = ScrollSnapshot(afterAncestors, capturedAt)
                )
            }
            return CompensationResult(adjustedSnapshot, maxDisp, false)
        } catch (e: Exception) {
            return CompensationResult(snapshot, 0f, false)
        }
    }

    /**
     * Builds one render plan for each SurfaceView found under every root that is not IGNORED. Each
     * plan pairs the SurfaceView with its root and with the occluding rects from
     * computeSurfaceViewSourceOffsets. Hidden or zero-sized SurfaceViews are skipped. An exception
     * from either callback yields an empty list for that root or surface instead of aborting.
     * Because it reads view state, collectSurfaceTargets calls it on the main thread.
     */
    fun buildOverlayPairs(
        classifiedRoots: List<ClassifiedViewRoot>,
        findSurfaceViews: (View) -> List<SurfaceView>,
        computeSurfaceViewSourceOffsets: (View, SurfaceView) -> List<Rect>,
    ): ArrayList<SurfaceViewRenderPlan> {
        val pairs = ArrayList<SurfaceViewRenderPlan>()
        for (classified in classifiedRoots) {
            if (classified.kind == WindowLayer.IGNORED) continue
            val overlayRoot = classified.viewRootData.view
            val surfaceViews: List<SurfaceView> = try {
                findSurfaceViews(overlayRoot)
            } catch (e: Exception) {
                emptyList()
            }
            for (surfaceView in surfaceViews) {
                if (surfaceView.isShown && surfaceView.width > 0 && surfaceView.height > 0) {
                    val offsets: List<Rect> = try {
                        computeSurfaceViewSourceOffsets(overlayRoot, surfaceView)
                    } catch (e: Exception) {
                        emptyList()
                    }
                    pairs.add(SurfaceViewRenderPlan(surfaceView, overlayRoot, offsets))
                }
            }
        }
        return pairs
    }

    /**
     * Copies one SurfaceView's buffer into a new bitmap with PixelCopy and returns it with the
     * view's screen position and view size. View fields are read on the main thread. The copy is
     * requested from the calling dispatcher, and its result arrives through the main handler.
     * Returns null when the surface is invalid, the view has no size, or the copy fails. The one
     * exception is a view whose class is FlutterSurfaceView, which gets a second try by
     * reflection.
     */
    suspend fun captureSurfaceView(surfaceView: SurfaceView): CapturedSurface? {
        val location = IntArray(2)
        val isFlutter = surfaceView.javaClass.name == "io.flutter.embedding.android.FlutterSurfaceView"
        var ready = false
        var width = 0
        var height = 0
        withContext(Dispatchers.Main.immediate) {
            ready = surfaceView.holder?.surface?.isValid == true
            width = surfaceView.width
            height = surfaceView.height
            surfaceView.getLocationOnScreen(location)
        }
        // The holder and surface are read again here, off the main thread, and must still be
        // present and valid.
        if (!ready || width <= 0 || height <= 0) return null
        val holder = surfaceView.holder ?: return null
        val surface = holder.surface ?: return null
        if (!surface.isValid) return null

        val surfaceFrame = holder.surfaceFrame
        // The bitmap matches the surface buffer, which can differ from the view size, such as a
        // 540x960 buffer in a 1080x1920 view. An empty frame falls back to the view size. The
        // returned CapturedSurface still carries the view size, so drawing stretches the buffer
        // over the view's area.
        val copyWidth = surfaceFrame.width().takeIf { it > 0 } ?: width
        val copyHeight = surfaceFrame.height().takeIf { it > 0 } ?: height
        val rect = Rect(0, 0, copyWidth, copyHeight)
        val bitmap = Bitmap.createBitmap(copyWidth, copyHeight, Bitmap.Config.ARGB_8888)

        // Suspends until PixelCopy reports back, and only SUCCESS counts. The isActive check
        // avoids resuming a cancelled continuation. A request that throws resumes with false.
        val copied = suspendCancellableCoroutine<Boolean> { cont ->
            try {
                PixelCopy.request(holder.surface, rect, bitmap, { copyResult ->
                    if (cont.isActive) {
                        cont.resume(copyResult == PixelCopy.SUCCESS)
                    }
                }, getHandler())
            } catch (e: Exception) {
                cont.resume(false)
            }
        }
        if (copied) {
            return CapturedSurface(bitmap, location[0], location[1], width, height)
        }
        // The bitmap of a failed copy is freed before any fallback, so the caller never receives
        // it.
        bitmap.recycle()
        if (!isFlutter) return null

        // Flutter draws into its own surface; ask its renderer for the frame instead.
        val fallbackBitmap = withContext(Dispatchers.Main.immediate) {
            try {
                // Calls getAttachedRenderer on the SurfaceView's parent and getBitmap on its
                // result, by reflection and on the main thread. A missing method or any other
                // failure gives null.
                val flutterView = surfaceView.parent as? View
                val renderer = flutterView?.javaClass?.getMethod("getAttachedRenderer")?.invoke(flutterView)
                renderer?.javaClass?.getMethod("getBitmap")?.invoke(renderer) as? Bitmap
            } catch (e: Exception) {
                null
            }
        }
        if (fallbackBitmap != null) {
            return CapturedSurface(fallbackBitmap, location[0], location[1], width, height)
        }
        return null
    }

    /**
     * Sorts each root of the request into BASE, OVERLAY or IGNORED, keeping request order. BASE is
     * any root sharing the activity's root view. Any other root is OVERLAY in three cases: its
     * token matches the activity's, the activity has no token, or its type is TYPE_APPLICATION,
     * TYPE_APPLICATION_ATTACHED_DIALOG or any type from FIRST_SUB_WINDOW up. The rest are IGNORED.
     * It reads window tokens, so callers run it on the main thread.
     */
    fun classifyWindows(
        request: FrameCaptureRequest,
        activityRoot: View
    ): ArrayList<ClassifiedViewRoot> {
        val activityRootView = activityRoot.rootView
        val activityToken = activityRoot.windowToken

        val viewRoots = request.viewRoots

        val result = ArrayList<ClassifiedViewRoot>(viewRoots.size)

        for (root in viewRoots) {
            val kind: WindowLayer
            if (root.view.rootView === activityRootView) {
                kind = WindowLayer.BASE
            } else {
                val params = root.params
                // The attached view's token wins; the layout params token is used only when the
                // view has none.
                val effectiveToken = root.view.windowToken ?: params.token
                val tokenMatchesActivity =
                    activityToken == null || (effectiveToken != null && effectiveToken === activityToken)
                val isSystemOverlay = params.type == WindowManager.LayoutParams.TYPE_APPLICATION ||
                        params.type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG ||
                        params.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW

                kind = if (!tokenMatchesActivity && !isSystemOverlay) WindowLayer.IGNORED else WindowLayer.OVERLAY
            }
            result.add(ClassifiedViewRoot(root, kind))
        }
        return result
    }

    /**
     * Returns the visible rects of views under the root that overlap the SurfaceView, for
     * drawCroppedRegions to restore over the copied surface. The list is empty when the root is
     * not a ViewGroup or the SurfaceView has no visible area. Rects use the coordinates
     * getGlobalVisibleRect reports.
     */
    fun collectOccludingRects(view: View, surfaceView: SurfaceView): List<Rect> {
        val group = view as? ViewGroup
        if (group != null) {
            val surfaceBounds = Rect()
            if (surfaceView.getGlobalVisibleRect(surfaceBounds)) {
                val out = ArrayList<Rect>()
                collectVisibleRects(group, group, surfaceView, surfaceBounds, out)
                return out
            }
        }
        return emptyList()
    }

    /**
     * Returns the fastest scroll speed, in pixels per millisecond, among views present in both
     * maps; dy=30 over 20 ms gives 1.5. A non-positive elapsed time returns Float.MAX_VALUE, which
     * the settle check treats as still moving. Roots or views found on only one side are skipped,
     * and if none match the result is 0.
     */
    fun maxDisplacement(
        beforePositions: Map<Int, Map<Int, ScrollPosition>>,
        afterPositions: Map<Int, Map<Int, ScrollPosition>>,
        elapsedMs: Long
    ): Float {
        if (elapsedMs <= 0L) return Float.MAX_VALUE

        var maxSpeed = 0f

        for ((rootHash, beforeMap) in beforePositions) {
            val afterMap = afterPositions[rootHash] ?: continue
            for ((viewId, before) in beforeMap) {
                val after = afterMap[viewId] ?: continue

                val dx = (after.scrollX - before.scrollX).toFloat()
                val dy = (after.scrollY - before.scrollY).toFloat()

                val speedPxPerMs = sqrt(dy * dy + dx * dx) / elapsedMs
                if (speedPxPerMs > maxSpeed) {
                    maxSpeed = speedPxPerMs
                }
            }
        }

        return maxSpeed
    }

    /**
     * Draws one window's view tree into the capture canvas at its offset from the base window.
     * Scaling is applied before translating, so the offset is in view pixels and is scaled with
     * the content. A window 300 px below the base at scale 0.5 lands 150 px down in the bitmap. It
     * calls View.draw, so it must run on the main thread.
     */
    fun drawWindow(
        c: Canvas,
        root: ViewNode,
        bounds: BaseWindowBounds,
        scaleX: Float,
        scaleY: Float
    ) {
        val windowBounds = root.bounds
        val params = root.params
        val dx = (windowBounds.left - bounds.left).toFloat()
        val dy = (windowBounds.top - bounds.top).toFloat()
        c.save()
        try {
            if (scaleX != 1.0f || scaleY != 1.0f) {
                c.scale(scaleX, scaleY)
            }
            c.translate(dx, dy)
            try {
                // A window with FLAG_DIM_BEHIND first darkens everything already in the canvas
                // with black at alpha 255*dimAmount; 0.6 gives 153. drawARGB fills the whole clip
                // regardless of the translation. A failure here only skips the dim.
                if ((params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    c.drawARGB((255 * params.dimAmount).toInt(), 0, 0, 0)
                }
            } catch (e: Exception) {
            }
            root.view.draw(c)
        } finally {
            // restore runs even when draw throws, so the next window does not inherit this
            // window's scale and translation.
            c.restore()
        }
    }

    /**
     * True once more than 50 ms have passed since startTimeMs. processOverlays checks it before
     * each window, so a single slow window can still overrun the budget.
     */
    fun isTimedOut(
        startTimeMs: Long,
        pending: List<*>
    ): Boolean = System.currentTimeMillis() - startTimeMs > 50L

    /**
     * Completes a successful window copy in place. Surfaces are drawn into the bitmap first, then
     * overlay windows, skipping overlay roots whose surfaces were already drawn. The occlusion
     * snapshot comes from the copy outcome unchanged, and the timestamp is taken after both
     * drawing steps.
     */
    suspend fun buildCaptureResult(
        request: FrameCaptureRequest,
        outcome: PixelCopyOutcome,
        success: PixelCopySuccess,
        captureTimeMs: Long
    ): CapturedFrame {
        val surfaceRoots = collectLayerIds(request, success.bitmap)
        processOverlays(request, success.bitmap, surfaceRoots)
        return CapturedFrame(
            bitmap = success.bitmap,
            timestamp = System.currentTimeMillis(),
            metadata = FrameMetadata(
                captureMethod = "PixelCopy",
                captureTimeMs = captureTimeMs,
                screenDensity = request.activity.resources.displayMetrics.density,
                orientation = request.activity.resources.configuration.orientation
            ),
            occlusionSnapshot = outcome.snapshot
        )
    }

    // True when the WebViews in the current hierarchy are exactly the cached ones.
    fun hasWebViewsChanged(request: FrameCaptureRequest): Boolean {
        // Returns false when nothing is cached or the hierarchy holds no WebView. The current
        // identity hashes are compared with the cache as sets, so order and duplicates do not
        // matter.
        val cachedIds = cachedWebViewIds
        if (cachedIds != null && cachedIds.isNotEmpty()) {
            val webViews = ArrayList<WebView>()
            for (root in request.viewRoots) {
                // collectWebViews does not descend into a WebView, so WebViews nested inside
                // another one are not counted.
                collectWebViews(root.view, webViews)
            }
            if (webViews.isNotEmpty()) {
                val currentIds = ArrayList<Int>(webViews.size)
                for (webView in webViews) {
                    currentIds.add(System.identityHashCode(webView))
                }
                return cachedIds == currentIds.toSet()
            }
        }
        return false
    }

    /**
     * Runs a small state machine on the main thread and resumes with the copy outcome.
     * attemptCapture counts an attempt and posts captureOnFrame. captureOnFrame reads scroll
     * positions, waits one Choreographer frame and reads them again. Movement sends it back to
     * attemptCapture; otherwise requestPixelCopy copies the window. A failed or over-limit copy is
     * retried after attempts*50 ms, that is after 50 and then 100 ms, for at most three attempts.
     * Cancellation clears the pending scroll retry and the frame callback.
     */
    suspend fun captureWindowWithPixelCopy(
        window: Window,
        scaledBitmap: Bitmap,
        request: FrameCaptureRequest,
    ): PixelCopyOutcome = suspendCancellableCoroutine { cont ->
        var attempts = 0
        // Posting through this handler keeps measurements and Choreographer calls on the main
        // thread. Choreographer.getInstance returns the instance of the calling thread, so this
        // keeps every call on the same instance.
        val mainHandler = Handler(Looper.getMainLooper())
        // Marks the start of the whole capture, not of one attempt; maxDisplacement divides by the
        // time since here.
        val startedAt = SystemClock.uptimeMillis()
        var frameCallback: Choreographer.FrameCallback? = null
        var onFrame: (() -> Unit)? = null
        var pendingRetry: Runnable? = null
        lateinit var captureOnFrame: () -> Unit
        lateinit var attemptCapture: () -> Unit

        // Removes any frame callback already posted, so at most one is waiting. It then posts one
        // that runs the current onFrame on the next frame while the continuation is active.
        fun scheduleFrameCallback() {
            if (!cont.isActive) return
            val previous = frameCallback
            if (previous != null) {
                Choreographer.getInstance().removeFrameCallback(previous)
            }
            val callback = Choreographer.FrameCallback {
                if (cont.isActive) {
                    onFrame?.invoke()
                }
            }
            frameCallback = callback
            Choreographer.getInstance().postFrameCallback(callback)
        }

        fun requestPixelCopy(measurement: FrameMeasurement) {
            if (!cont.isActive) return
            try {
                // The copy fills scaledBitmap directly, scaling the window to the bitmap's size.
                // The result arrives on the main handler.
                PixelCopy.request(window, scaledBitmap, { copyResult ->
                    if (cont.isActive) {
                        if (copyResult == PixelCopy.SUCCESS) {
                            val compensation = computeCompensation(measurement, request, System.currentTimeMillis())
                            // An over-limit compensation is treated like a failed copy and retried
                            // while attempts remain. Once three attempts are used, the copy is
                            // accepted with that compensation's snapshot.
                            if (compensation.exceedsLimit && attempts < 3) {
                                getHandler().postDelayed({ attemptCapture() }, attempts * 50L)
                            } else {
                                cont.resume(PixelCopyOutcome(PixelCopySuccess(scaledBitmap), compensation.snapshot))
                            }
                        } else if (attempts < 3) {
                            getHandler().postDelayed({ attemptCapture() }, attempts * 50L)
                        } else {
                            // After the third bad status, the capture ends with a failure holding
                            // the status and the attempt count. A request that throws on its last
                            // attempt records -1 as the status instead.
                            val error = z1("PixelCopy failed with status $copyResult", null)
                            cont.resume(PixelCopyOutcome(PixelCopyFailure(error, copyResult, attempts), null))
                        }
                    }
                }, getHandler())
            } catch (e: Exception) {
                // The catch can run after cancellation, and nothing is resumed then.
                if (!cont.isActive) return
                if (attempts < 3) {
                    getHandler().postDelayed({ attemptCapture() }, attempts * 50L)
                    return
                }
                val error = z1("PixelCopy request failed: ${e.message}", e)
                cont.resume(PixelCopyOutcome(PixelCopyFailure(error, -1, attempts), null))
            }
        }

        // Waits one frame and copies only once scroll positions have settled.
        captureOnFrame = {
            if (cont.isActive) {
                // Scroll positions just before the frame, compared with positions read when the
                // next frame arrives.
                val before = buildIdentityMaps(request.viewRoots)
                // Runs on the next frame. Any movement between the two reads, even 1 px, sends the
                // capture back to attemptCapture while fewer than three attempts are used.
                // Otherwise, including on the third attempt, the window is copied even if it is
                // still scrolling.
                onFrame = {
                    val after = buildIdentityMaps(request.viewRoots)
                    val elapsed = SystemClock.uptimeMillis() - startedAt
                    if (maxDisplacement(before, after, elapsed) > 0f && attempts < 3) {
                        // The retry runnable is kept so cancellation can remove it from the
                        // handler queue.
                        val retry = Runnable { attemptCapture() }
                        pendingRetry = retry
                        mainHandler.post(retry)
                    } else {
                        // The after-frame positions become the compensation baseline, with no
                        // snapshot and no explicit scroll-id lists.
                        requestPixelCopy(
                            FrameMeasurement(
                                snapshot = null,
                                ancestryByViewId = after,
                                beforeScrollPositions = emptyMap()
                            )
                        )
                    }
                }
                scheduleFrameCallback()
            }
        }

        // Each call counts the attempt before posting, so the first run sets attempts to 1. The
        // retry delays of attempts*50 ms are then 50 and 100 ms.
        attemptCapture = {
            if (cont.isActive) {
                attempts++
                mainHandler.post { captureOnFrame() }
            }
        }

        // Cancellation can arrive on any thread, so removing the frame callback is posted to the
        // main thread, where it was registered.
        cont.invokeOnCancellation {
            pendingRetry?.let { mainHandler.removeCallbacks(it) }
            onFrame = null
            val callback = frameCallback
            if (callback != null) {
                mainHandler.post { Choreographer.getInstance().removeFrameCallback(callback) }
            }
        }

        // The first attempt starts as soon as the coroutine suspends.
        attemptCapture()
    }

    /**
     * Frees each captured surface bitmap once; bitmaps already recycled, such as those
     * drawLayersToCanvas freed, are skipped.
     */
    fun recycleSurfaces(surfaces: List<Pair<CapturedSurface, SurfaceViewRenderPlan>>) {
        for ((surface, _) in surfaces) {
            if (!surface.bitmap.isRecycled) {
                surface.bitmap.recycle()
            }
        }
    }

    fun getHandler(): Handler = handler

    /**
     * Returns the viewport in pixels, at origin 0,0, that screen positions are mapped from. The
     * laid-out decor view size wins, display metrics are the fallback, and the bitmap size is the
     * last resort. A decor of 1080x2340 overrides metrics of 1080x2400.
     */
    suspend fun computeViewportSize(
        request: FrameCaptureRequest,
        scaledBitmap: Bitmap
    ): BaseWindowBounds {
        val displayMetrics = request.activity.resources.displayMetrics
        var finalWidth = displayMetrics.widthPixels.takeIf { it > 0 } ?: scaledBitmap.width
        var finalHeight = displayMetrics.heightPixels.takeIf { it > 0 } ?: scaledBitmap.height
        withContext(Dispatchers.Main.immediate) {
            val decorView = request.activity.window.decorView
            if (decorView.width > 0) finalWidth = decorView.width
            if (decorView.height > 0) finalHeight = decorView.height
        }
        return BaseWindowBounds(0, 0, finalWidth, finalHeight)
    }

    /**
     * Returns a view's screen origin and size, read on the main thread. A size of 0 keeps the
     * bitmap's dimension instead, so a view that is not laid out maps onto the whole bitmap at
     * scale 1.
     */
    suspend fun computeViewRect(
        view: View,
        maskedContent: Bitmap
    ): BaseWindowBounds {
        var left = 0
        var top = 0
        var width = maskedContent.width
        var height = maskedContent.height
        withContext(Dispatchers.Main.immediate) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            left = location[0]
            top = location[1]
            if (view.width > 0) width = view.width
            if (view.height > 0) height = view.height
        }
        return BaseWindowBounds(left, top, width, height)
    }

    /**
     * Chooses the roots whose SurfaceViews get copied and builds their plans. BASE roots are used
     * whenever there are any. Otherwise a fallback keeps non-IGNORED roots that meet two
     * conditions. Their type must be below FIRST_SUB_WINDOW and be neither TYPE_APPLICATION nor
     * TYPE_APPLICATION_ATTACHED_DIALOG. Their token must match the activity's, or the activity
     * must have no token. baseMissing reports that no BASE root existed, whether or not the
     * fallback found roots.
     */
    suspend fun collectSurfaceTargets(request: FrameCaptureRequest): SurfaceTargets {
        // The classification and the activity token are read together on the main thread, so both
        // describe the same moment.
        val (classifiedRoots, activityToken) = withContext(Dispatchers.Main.immediate) {
            val decorView = request.activity.window.decorView
            classifyWindows(request, decorView) to decorView.windowToken
        }
        var roots = classifiedRoots.filter { it.kind == WindowLayer.BASE }
        val baseMissing = roots.isEmpty()
        if (baseMissing) {
            roots = classifiedRoots.filter { it.kind == WindowLayer.BASE }
            if (roots.isEmpty()) {
                // Fall back to plain application windows that belong to the activity.
                roots = classifiedRoots.filter { classified ->
                    if (classified.kind == WindowLayer.IGNORED) return@filter false
                    val root = classified.viewRootData
                    val params = root.params
                    val type = params.type
                    if (type != WindowManager.LayoutParams.TYPE_APPLICATION &&
                        type != WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG &&
                        type < WindowManager.LayoutParams.FIRST_SUB_WINDOW
                    ) {
                        val windowToken = root.view.windowToken ?: params.token
                        activityToken == null || (windowToken != null && windowToken === activityToken)
                    } else {
                        false
                    }
                }
            }
        }
        if (roots.isEmpty()) {
            return SurfaceTargets(emptyList(), baseMissing)
        }
        // Plans read the visibility, size and visible rects of views, so they are built on the
        // main thread.
        val plans = withContext(Dispatchers.Main.immediate) {
            buildOverlayPairs(
                roots,
                { root ->
                    val surfaces = ArrayList<SurfaceView>()
                    // Depth-first search that stops at each SurfaceView; a SurfaceView is not a
                    // ViewGroup, so nothing below it is skipped.
                    fun collect(view: View) {
                        if (view is SurfaceView) {
                            surfaces.add(view)
                            return
                        }
                        if (view is ViewGroup) {
                            for (i in 0 until view.childCount) {
                                collect(view.getChildAt(i))
                            }
                        }
                    }
                    collect(root)
                    surfaces
                },
                { root, surfaceView -> collectOccludingRects(root, surfaceView) }
            )
        }
        return SurfaceTargets(plans, baseMissing)
    }

    /**
     * Draws one copied surface into the capture at its place, then puts back the pixels of views
     * lying over it. The order matters. Occluding pixels are saved from the capture before the
     * surface is painted and drawn again afterwards, so overlapping views stay visible instead of
     * being covered.
     */
    fun drawCroppedRegions(
        surface: CapturedSurface,
        list: List<Rect>,
        scaledBitmap: Bitmap,
        c: Canvas,
        viewportWidth: Int,
        viewportHeight: Int,
        viewportLeft: Int,
        viewportTop: Int,
    ) {
        // Occluding view rects mapped from screen space into bitmap space.
        val scaledRects: List<Rect> = if (list.isEmpty()) {
            emptyList()
        } else {
            val mapped = ArrayList<Rect>(list.size)
            for (rect in list) {
                val width = scaledBitmap.width
                val height = scaledBitmap.height
                val left = rect.left - viewportLeft
                val top = rect.top - viewportTop
                val right = rect.right - viewportLeft
                val bottom = rect.bottom - viewportTop
                // Maps viewport pixels to bitmap pixels. A 1080x2400 viewport on a 540x1200 bitmap
                // scales by 0.5, so (101,201,303,405) becomes (50,100,152,203). floor and ceil
                // round outward, so partly covered pixels are included. Without a viewport size
                // the rect is used unscaled.
                val edges = if (viewportWidth > 0 && viewportHeight > 0) {
                    val scaleX = width.toFloat() / viewportWidth
                    val scaleY = height.toFloat() / viewportHeight
                    intArrayOf(
                        floor(left * scaleX).toInt(),
                        floor(top * scaleY).toInt(),
                        ceil(right * scaleX).toInt(),
                        ceil(bottom * scaleY).toInt()
                    )
                } else {
                    intArrayOf(left, top, right, bottom)
                }
                mapped.add(Rect(edges[0], edges[1], edges[2], edges[3]))
            }
            mapped
        }

        // Save the pixels of occluding views so they can be put back over the surface.
        val patches: List<OverlayPatch> = if (scaledRects.isEmpty()) {
            emptyList()
        } else {
            val saved = ArrayList<OverlayPatch>()
            for (rect in scaledRects) {
                val width = scaledBitmap.width
                val height = scaledBitmap.height
                // Clips each rect to the bitmap. right and bottom are coerced from left and top,
                // so an inverted rect or one fully outside becomes empty and is skipped.
                val left = rect.left.coerceIn(0, width)
                val top = rect.top.coerceIn(0, height)
                val right = rect.right.coerceIn(left, width)
                val bottom = rect.bottom.coerceIn(top, height)
                val clipped = Rect(left, top, right, bottom)
                if (clipped.width() > 0 && clipped.height() > 0) {
                    try {
                        val cropped = Bitmap.createBitmap(
                            scaledBitmap, clipped.left, clipped.top, clipped.width(), clipped.height()
                        )
                        // An independent immutable copy is kept and the subset bitmap is freed. A
                        // patch that cannot be cut or allocated is left out, and that region then
                        // shows the surface.
                        val copy = cropped.copy(Bitmap.Config.ARGB_8888, false)
                        cropped.recycle()
                        saved.add(OverlayPatch(clipped, copy!!))
                    } catch (e: IllegalArgumentException) {
                    } catch (e: OutOfMemoryError) {
                    }
                }
            }
            saved
        }

        // The surface's position and view size become fractions of the viewport, then bitmap
        // pixels. A surface at y 600 with height 1200, in a 2400-high viewport on a 1200-high
        // bitmap, spans 300 to 900. Without a viewport size the fractions default to the full
        // bitmap.
        val xInViewport = surface.screenX - viewportLeft
        val yInViewport = surface.screenY - viewportTop
        val rightInViewport = xInViewport + surface.width
        val bottomInViewport = yInViewport + surface.height

        val srcTop = if (viewportHeight > 0) yInViewport.toFloat() / viewportHeight else 0f
        val srcRight =
            if (viewportWidth > 0) rightInViewport.toFloat() / viewportWidth else 1f
        val srcBottom =
            if (viewportHeight > 0) bottomInViewport.toFloat() / viewportHeight else 1f
        val srcLeft =
            if (viewportWidth > 0) xInViewport.toFloat() / viewportWidth else 0f

        val scaledLeft = srcLeft * scaledBitmap.width
        val scaledTop = srcTop * scaledBitmap.height
        val scaledRight = srcRight * scaledBitmap.width
        val scaledBottom = srcBottom * scaledBitmap.height

        // The whole surface bitmap is stretched into that destination, so a buffer smaller than
        // the view is scaled up.
        c.drawBitmap(
            surface.bitmap,
            Rect(0, 0, surface.bitmap.width, surface.bitmap.height),
            RectF(scaledLeft, scaledTop, scaledRight, scaledBottom),
            paint
        )

        if (patches.isNotEmpty()) {
            for (patch in patches) {
                c.drawBitmap(patch.bitmap, patch.rect.left.toFloat(), patch.rect.top.toFloat(), null)
            }
            for (patch in patches) {
                // Patches are freed here; the surface bitmap is left to the caller.
                patch.bitmap.recycle()
            }
        }
    }

    /**
     * Draws each captured surface in list order, so later ones cover earlier ones. Each surface
     * bitmap is recycled in finally right after its own draw, even if that draw throws; the
     * exception still reaches the caller. screenX and screenY are the viewport's screen origin.
     */
    fun drawLayersToCanvas(
        surfaceRenderData: List<Pair<CapturedSurface, SurfaceViewRenderPlan>>,
        scaledBitmap: Bitmap,
        c: Canvas,
        viewportWidth: Int,
        viewportHeight: Int,
        screenX: Int,
        screenY: Int,
    ) {
        for ((surface, plan) in surfaceRenderData) {
            try {
                drawCroppedRegions(
                    surface,
                    plan.overlayPatchRects,
                    scaledBitmap,
                    c,
                    viewportWidth,
                    viewportHeight,
                    screenX,
                    screenY
                )
            } finally {
                surface.bitmap.recycle()
            }
        }
    }

    /**
     * Draws OVERLAY windows over the capture bitmap in place, scaled from the activity root's size
     * to the bitmap; a 1080-wide root on a 540-wide bitmap gives 0.5. All overlays are skipped
     * when shouldSkipOverlays says so. A single overlay is skipped when its root had surfaces
     * drawn or OverlayRenderer declines it. Drawing stops at the 50 ms budget, and any exception
     * ends it silently, keeping what was already drawn.
     */
    suspend fun processOverlays(
        request: FrameCaptureRequest,
        bitmap: Bitmap,
        surfaceRoots: Set<View>
    ) {
        try {
            val (activityRoot, classifiedRoots) = withContext(Dispatchers.Main.immediate) {
                val decorView = request.activity.window.decorView
                decorView to classifyWindows(request, decorView)
            }
            if (shouldSkipOverlays(request.activity)) {
                return
            }
            val overlays = classifiedRoots.filter { it.kind == WindowLayer.OVERLAY }
            if (overlays.isEmpty()) {
                return
            }
            val startedAt = System.currentTimeMillis()
            val bounds = computeViewRect(activityRoot, bitmap)
            val scaleX = if (bounds.width > 0) bitmap.width.toFloat() / bounds.width else 1f
            val scaleY = if (bounds.height > 0) bitmap.height.toFloat() / bounds.height else 1f
            val canvas = Canvas(bitmap)
            val renderer = OverlayRenderer()
            val shouldDraw: (View) -> Boolean = { view -> renderer.shouldDraw(view) }
            val viewCount: (View) -> Int = { view -> countViews(view) }
            var drawnViews = 0
            // View.draw needs the main thread, so the loop runs there in one block. Windows are
            // drawn in classification order, so later windows paint over earlier ones.
            withContext(Dispatchers.Main.immediate) {
                for (overlay in overlays) {
                    if (isTimedOut(startedAt, overlays)) break
                    val rootView = overlay.viewRootData.view
                    if (rootView in surfaceRoots || !shouldDraw(rootView)) continue
                    drawWindow(canvas, overlay.viewRootData, bounds, scaleX, scaleY)
                    drawnViews += viewCount(rootView)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Copies every planned SurfaceView concurrently, one async per plan on the caller's
     * dispatcher, and drops the copies that failed. The rest are drawn into scaledBitmap against
     * the decor-sized viewport at origin 0,0. Returns the roots whose surfaces were drawn, in
     * first-seen order. No plans, no successful copies or any exception give an empty set.
     */
    suspend fun collectLayerIds(
        request: FrameCaptureRequest,
        scaledBitmap: Bitmap
    ): Set<View> {
        try {
            val targets = collectSurfaceTargets(request)
            if (targets.plans.isEmpty()) {
                return emptySet()
            }
            val captured = coroutineScope {
                targets.plans
                    .map { plan -> async { captureSurfaceView(plan.surfaceView)?.let { it to plan } } }
                    .awaitAll()
                    .filterNotNull()
            }
            if (captured.isEmpty()) {
                return emptySet()
            }
            val viewport = computeViewportSize(request, scaledBitmap)
            drawLayersToCanvas(captured, scaledBitmap, Canvas(scaledBitmap), viewport.width, viewport.height, 0, 0)
            val roots = LinkedHashSet<View>()
            for ((_, plan) in captured) {
                roots.add(plan.rootView)
            }
            return roots
        } catch (e: Exception) {
            return emptySet()
        }
    }

    companion object {

        /**
         * Counts the view and all its descendants; a group with two leaf children gives 3. A child
         * that throws adds nothing for its subtree.
         */
        @JvmStatic
        fun countViews(view: View): Int {
            var count = 1
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    try {
                        count += countViews(view.getChildAt(i))
                    } catch (e: Exception) {
                    }
                }
            }
            return count
        }

        /**
         * Maps each root view's identity hash to the scroll positions of its scrollable
         * descendants, keyed by their identity hashes. Roots with no scrollable view, or whose
         * walk throws, are left out, so an empty result means nothing scrollable was found.
         */
        @JvmStatic
        fun buildIdentityMaps(viewRoots: List<ViewNode>): Map<Int, Map<Int, ScrollPosition>> {
            val result = LinkedHashMap<Int, Map<Int, ScrollPosition>>()
            for (root in viewRoots) {
                try {
                    val rootHash = System.identityHashCode(root.view)
                    val rootPositions = LinkedHashMap<Int, ScrollPosition>()
                    collectScrollInfo(root.view, rootPositions, parentHash = null)
                    if (rootPositions.isNotEmpty()) {
                        result[rootHash] = rootPositions
                    }
                } catch (e: Exception) {
                }
            }
            return result
        }

        /**
         * Searches depth-first, parent before children, and returns the first view whose identity
         * hash equals hash. An exception anywhere ends the search with null.
         */
        @JvmStatic
        fun findViewByHash(hash: Int, root: View): View? {
            try {
                if (System.identityHashCode(root) == hash) {
                    return root
                }
                if (root is ViewGroup) {
                    for (i in 0 until root.childCount) {
                        val found = findViewByHash(hash, root.getChildAt(i))
                        if (found != null) return found
                    }
                }
            } catch (e: Exception) {
            }
            return null
        }

        /**
         * Records every scrollable view under view with its current offset and the identity hash
         * of its nearest scrollable ancestor. A scrollable view becomes the parent passed to its
         * children, and other views pass on the parent they received. For a ScrollView inside a
         * RecyclerView under a root with no other scrollable view, the ScrollView's entry points
         * at the RecyclerView, whose own parent is null.
         */
        @JvmStatic
        fun collectScrollInfo(
            view: View,
            outMap: MutableMap<Int, ScrollPosition>,
            parentHash: Int?
        ) {
            var parent = parentHash
            var childCount = 0
            try {
                val hash = System.identityHashCode(view)

                if (isScrollable(view)) {
                    val offset = getScrollOffset(view)
                    outMap[hash] = ScrollPosition(
                        scrollX = offset.first,
                        scrollY = offset.second,
                        viewId = hash,
                        parentScrollableId = parent
                    )
                    parent = hash
                }
                if (view !is ViewGroup) {
                    return
                }
                childCount = view.childCount
            } catch (e: Exception) {
                return
            }
            for (i in 0 until childCount) {
                try {
                    collectScrollInfo((view as ViewGroup).getChildAt(i), outMap, parent)
                } catch (e: Exception) {
                }
            }
        }

        /**
         * Sums the scroll changes of the view's scrollable ancestors, starting from the parent
         * recorded before the copy; the view's own scroll is not counted. A parent that scrolled
         * dy 20 inside a grandparent that scrolled dy 10 gives dy 30. The walk ends at an id
         * missing from beforeMap. An id missing only from afterMap adds nothing, but the walk goes
         * on. A view absent from beforeMap gets zero.
         */
        @JvmStatic
        fun computeChainOffset(
            viewId: Int,
            beforeMap: Map<Int, ScrollPosition>,
            afterMap: Map<Int, ScrollPosition>
        ): ScrollDelta {
            var totalDx = 0f
            var totalDy = 0f

            var currentBefore: Int? = beforeMap[viewId]?.parentScrollableId

            while (currentBefore != null) {
                val beforeScroll = beforeMap[currentBefore]
                val afterScroll = afterMap[currentBefore]

                if (beforeScroll != null && afterScroll != null) {
                    totalDx += (afterScroll.scrollX - beforeScroll.scrollX).toFloat()
                    totalDy += (afterScroll.scrollY - beforeScroll.scrollY).toFloat()
                }

                currentBefore = beforeScroll?.parentScrollableId
            }

            return ScrollDelta(totalDx, totalDy)
        }

        /**
         * Adds after minus before for each listed id, ignoring ids missing from either map; an
         * empty list gives zero.
         */
        @JvmStatic
        fun computeOffsetSum(
            offsetViewIds: List<Int>,
            beforeAncestors: Map<Int, ScrollPosition>,
            afterAncestors: Map<Int, ScrollPosition>
        ): ScrollDelta {
            if (offsetViewIds.isEmpty()) {
                return ScrollDelta(0f, 0f)
            }

            var totalDx = 0f
            var totalDy = 0f

            for (vid in offsetViewIds) {
                val before = beforeAncestors[vid]
                val after = afterAncestors[vid]
                if (before != null && after != null) {
                    totalDx += (after.scrollX - before.scrollX).toFloat()
                    totalDy += (after.scrollY - before.scrollY).toFloat()
                }
            }
            return ScrollDelta(totalDx, totalDy)
        }

        /**
         * Walks the tree parent first and adds the visible rect of each view that overlaps the
         * surface and draws something itself. An invisible, fully transparent, zero-sized or
         * detached view ends the walk for its whole subtree, and so does any SurfaceView,
         * including the target. The root is never added.
         */
        @JvmStatic
        fun collectVisibleRects(
            view: View,
            rootView: ViewGroup,
            surfaceView: SurfaceView,
            surfaceBounds: Rect,
            out: ArrayList<Rect>
        ) {
            if (view === surfaceView) return
            if (view.visibility != View.VISIBLE) return
            if (view.alpha <= 0f) return
            if (view.width <= 0 || view.height <= 0) return
            if (!view.isAttachedToWindow) return

            if (view is SurfaceView) return

            // A view whose visible part misses the surface adds no rect, but its children are
            // still visited.
            val viewBounds = Rect()
            if (view.getGlobalVisibleRect(viewBounds) && Rect.intersects(surfaceBounds, viewBounds) &&
                view !== rootView
            ) {
                // Containers without background or foreground draw nothing themselves.
                val isTransparentContainer =
                    view is ViewGroup && view.background == null && view.foreground == null
                if (!isTransparentContainer) {
                    out.add(Rect(viewBounds))
                }
            }

            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    collectVisibleRects(
                        view.getChildAt(i),
                        rootView,
                        surfaceView,
                        surfaceBounds,
                        out
                    )
                }
            }
        }

        /**
         * Collects WebViews depth-first without looking inside one, since a WebView is itself a
         * ViewGroup.
         */
        @JvmStatic
        fun collectWebViews(view: View, out: ArrayList<WebView>) {
            if (view is WebView) {
                out.add(view)
                return
            }
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    collectWebViews(view.getChildAt(i), out)
                }
            }
        }

        /**
         * A view counts as scrollable in three cases: it can scroll in some direction right now,
         * its class name ends with a listed suffix (ignoring case), or it is marked as a scroll
         * container. Classes ending in AndroidComposeView skip the can-scroll checks and rely on
         * the other two tests. A list too short to scroll still counts when its class name
         * matches.
         */
        @JvmStatic
        fun isScrollable(view: View): Boolean {
            val className = view.javaClass.name

            if (!className.endsWith("AndroidComposeView", false)) {
                try {
                    if (view.canScrollVertically(1) || view.canScrollVertically(-1) ||
                        view.canScrollHorizontally(1)
                    ) {
                        return true
                    }
                    if (view.canScrollHorizontally(-1)) {
                        return true
                    }
                } catch (e: Exception) {
                }
            }

            return className.endsWith("RecyclerView", true) ||
                    className.endsWith("ScrollView", true) ||
                    className.endsWith("NestedScrollView", true) ||
                    className.endsWith("HorizontalScrollView", true) ||
                    className.endsWith("AbsListView", true) ||
                    className.endsWith("ViewPager2", true) ||
                    className.endsWith("ViewPager", true) ||
                    className.endsWith("WebView", true) ||
                    view.isScrollContainer
        }

        /**
         * RecyclerView scrolls by moving its children and keeps scrollX and scrollY at 0. Its
         * offsets are therefore read through the compute*ScrollOffset methods by reflection, and a
         * failure gives 0 for that axis. Every other view reports its scrollX and scrollY.
         */
        @JvmStatic
        fun getScrollOffset(view: View): Pair<Int, Int> {
            if (view.javaClass.name.endsWith("RecyclerView", true)) {
                var sx = 0
                var sy = 0
                try {
                    val m = view.javaClass.getMethod("computeHorizontalScrollOffset")
                    sx = m.invoke(view) as? Int ?: 0
                } catch (e: Throwable) {
                    sx = 0
                }
                try {
                    val m = view.javaClass.getMethod("computeVerticalScrollOffset")
                    val result = m.invoke(view) as? Int
                    if (result != null) {
                        sy = result
                    }
                } catch (e: Throwable) {
                }
                return Pair(sx, sy)
            }

            return Pair(view.scrollX, view.scrollY)
        }
    }

    /** A capture waiting for its frame and its callback; the occlusion manager's release drops them. */
    var pendingRequest: Any? = null
    var pendingCallback: Any? = null

    /** The capture's background thread, started on first use; the occlusion manager's release ends it. */
    val handlerThread: Lazy<HandlerThread> = lazy { HandlerThread("PixelCopyCapture").apply { start() } }

    /**
     * Posts the frame callback of a capture on [window] that waits one frame: the callback kept in
     * [frameRef] is removed first, and the new one runs the action held in [onFrameRef] while
     * [continuation] is active.
     */
    fun scheduleFrameCallback(
        window: Window,
        continuation: kotlinx.coroutines.CancellableContinuation<PixelCopyCapturePayload>,
        frameRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
        onFrameRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>
    ) {
        if (!continuation.isActive) return
        (frameRef.element as? Choreographer.FrameCallback)?.let { Choreographer.getInstance().removeFrameCallback(it) }
        val callback = Choreographer.FrameCallback {
            @Suppress("UNCHECKED_CAST")
            if (continuation.isActive) (onFrameRef.element as? () -> Unit)?.invoke()
        }
        // The callback is stored before posting, so the next call removes it before adding its
        // own, leaving at most one pending per frameRef.
        frameRef.element = callback
        Choreographer.getInstance().postFrameCallback(callback)
    }
}
