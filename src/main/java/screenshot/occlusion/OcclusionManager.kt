/*
 * Lazily builds, caches and tears down the occlusion components on one process-wide instance.
 * getOcclusionHandler is the main entry: it pulls the renderer chain through getOcclusionRenderer,
 * which in turn pulls the screen cache, timeline controller, memory cache, dispatcher and overlay
 * config. Each getter creates its object once, stores it in a field and returns that field
 * afterwards. Feature flags are read when objects are created, so the WebView pipeline and overlay
 * host may be null. release empties caches, stops work and nulls the fields so the next getter
 * call rebuilds from scratch.
 */
package screenshot.occlusion

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.ViewGroup
import androidx.appcompat.app.OcclusionSnapshotTable
import app.frame.FeatureFlags
import app.frame.OcclusionConfig
import app.frame.OcclusionSnapshot
import app.frame.OrchestratorConfig
import app.payments.internal.PigeonRegistrar
import app.sensitive.SensitiveViewRegistry
import app.session2.OcclusionDecisionAdapter
import app.session2.RecordingSession2
import app.telemetry.TaggedDelegate
import app.timeline.TimelineController
import com.braintreepayments.api.i0_2
import com.braintreepayments.api.m1_2
import com.google.android.material.datepicker.CaptureOrchestrator
import com.uxcam.screenaction.log.Verbose
import com.uxcam.screenshot.ai.AITextOcclusionEngine
import decision.OcclusionDecisionRepository
import insets.OverlayAnimation
import insets.OverlayMode
import insets.OverlayPolicy
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.cancel
import marker.OverlayConfigProvider
import matching.ScreenMatcher
import app.frame.BitmapCache as BuiltEvent
import navigation.LoadException
import kf.ActivityObserver
import overlay.OcclusionDrawable
import overlay.OverlayContent
import app.upload.S3Payload
import platform.ServiceHelper
import occlusion.OcclusionRenderer
import rules.OcclusionRulesRepository
import state.ScreenshotStateHolder

/**
 * Central holder for the occlusion subsystem.
 *
 * Lazily creates and caches the occlusion components and releases them in [release].
 * The marker-based overlay host and the new WebView pipeline are only created when
 * their feature flags are enabled.
 */
internal class OcclusionManager {



    /**
     * Does nothing when the marker flag is off, because getOverlayHost returns null. It adds at
     * most one drawable per decor view, so later calls for the same view change nothing. It locks
     * the same overlays map that release locks while detaching.
     */
    fun attachOverlay(decorView: ViewGroup) {
        val host = getOverlayHost() ?: return
        synchronized(host.overlays) {
            val overlays = host.overlays
            var drawable = overlays[decorView]
            if (drawable == null) {
                drawable = OcclusionDrawable(OverlayContent())
                drawable.hostView = WeakReference(decorView)
                // Bounds come from the decor view's size at this moment, so a view that has not
                // been laid out yet gets 0 by 0 bounds.
                drawable.setBounds(0, 0, decorView.width, decorView.height)
                decorView.overlay.add(drawable)
                decorView.viewTreeObserver.addOnPreDrawListener(drawable.preDrawListener)
                // The drawable's listener runs before each frame of this view tree; invalidate
                // schedules a redraw so the newly added overlay is drawn.
                decorView.invalidate()
                overlays[decorView] = drawable
            }
        }
    }


    /**
     * The handler is built once and then reused until release. The renderer, the adapter and the
     * registrar all read the same container, and the registrar receives the same cached overlay
     * config and pipeline instances that the renderer receives.
     */
    fun getOcclusionHandler(context: Context): TaggedDelegate {

        if (occlusionHandler == null) {
            // The shared container is created when it is absent; every getter that reads it
            // repeats this check.
            if (m1_2.l == null) {
                m1_2.l = m1_2(5)
            }
            val container = m1_2.l!!
            // These casts throw ClassCastException if the container fields hold other types.
            val decisionRepository = container.f as OcclusionDecisionRepository
            val screenshotOccludingPixelsRepo = OcclusionDecisionAdapter(
                    occlusionDecisionRepository = decisionRepository,
                    screenshotStateHolder = container.d as ScreenshotStateHolder
            )
            val registrar = PigeonRegistrar(
                getOverlayConfig(),
                container.c as LoadException,
                container.b_3 as SensitiveViewRegistry,
                decisionRepository,
                getWebViewPipeline()
            )
            occlusionHandler = TaggedDelegate(
                getOcclusionRenderer(context),
                screenshotOccludingPixelsRepo,
                registrar
            )
        }
        return occlusionHandler!!
    }

    private fun getOcclusionRenderer(context: Context): CaptureOrchestrator {
        if (occlusionRenderer == null) {
            // Calculate dynamic cache size based on available memory
            val dynamicCacheSize = calculateCacheSize(context)

            // On the first call screenConfig is null, so defaults are copied with occlusion
            // processing off and the pool size set from calculateCacheSize.
            val config = (screenConfig ?: OrchestratorConfig()).copy(
                enableOcclusionProcessing = false,
                maxPoolSizeBytes = dynamicCacheSize
            )
            screenConfig = config
            if (m1_2.l == null) {
                m1_2.l = m1_2(5)
            }
            val container = m1_2.l!!
            // Argument order matters: getTimelineController runs after screenConfig was set above.
            // It copies that config with the pool size forced to 0 and overwrites screenConfig
            // again, while this orchestrator keeps its local config with the dynamic pool size.
            occlusionRenderer = CaptureOrchestrator(
                getScreenCache(context),
                getTimelineController(context),
                getMemoryCache(context),
                getDispatcher(),
                config,
                getOverlayConfig(),
                container.c as LoadException,
                container.b_3 as SensitiveViewRegistry,
                container.f as OcclusionDecisionRepository,
                getWebViewPipeline(),
                getOverlayHost()
            )
        }
        return occlusionRenderer!!
    }

    private fun getTimelineController(context: Context): TimelineController {
        if (dependencies == null) {
            // The scroll compensation flag is read once, here, and stays fixed until release
            // resets dependencies.
            val config = (screenConfig ?: OrchestratorConfig()).copy(
                maxPoolSizeBytes = 0L,
                scrollDeltaCompensation = FeatureFlags.isEnabled("scroll_delta_compensation")
            )
            screenConfig = config
            dependencies = TimelineController(getScreenCache(context), getDispatcher(), config)
        }
        return dependencies!!
    }

    private var screenConfig: OrchestratorConfig? = null


    private fun getWebViewPipeline(): S3Payload? {
        // Returns null while the flag is off, even when a pipeline was built earlier.
        if (!FeatureFlags.isEnabled("webview_occlusion_new_pipeline_enabled")) return null
        if (webViewPipeline == null) {
            val cache = if (FeatureFlags.isEnabled("webview_occlusion_new_pipeline_enabled")) {
                // It shares the webViewCache field with getWebViewCache, so the pipeline and the
                // overlay host get the same cache instance.
                if (webViewCache == null) webViewCache = i0_2(23)
                webViewCache
            } else null
            webViewPipeline = S3Payload(cache, 19)
        }
        return webViewPipeline
    }

    private var webViewPipeline: S3Payload? = null

    private fun getOverlayConfig(): OcclusionRenderer {
        if (overlayConfig == null) {
            // Worked example: with the flag on and API 30 or higher, the policy is INSETS with an
            // 8 ms animation and keyboard padding matching; with the flag off or on API 29, it is
            // DECOR_DELTA with 0 ms and no padding matching.
            val overlayPolicy = if (FeatureFlags.isEnabled("keyboard_overlay_insets") &&
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                // Keyboard insets mode (Android 11+)
                OverlayPolicy(
                    mode = OverlayMode.INSETS,
                    animation = OverlayAnimation.ANIMATED,
                    animationDurationMs = 8L,
                    matchKeyboardPadding = true
                )
            } else {
                // Decor delta mode (fallback when insets are disabled or unavailable)
                OverlayPolicy(
                    mode = OverlayMode.DECOR_DELTA,
                    animation = OverlayAnimation.ANIMATED,
                    animationDurationMs = 0L,
                    matchKeyboardPadding = false
                )
            }

            // The AI text flag is read only when the config is first built.
            val occlusionConfig = OcclusionConfig(enableAITextOcclusion = FeatureFlags.isEnabled("ai_text_occlusion"), keyboardOverlayConfig = overlayPolicy)
            val dispatcher = getDispatcher()
            if (m1_2.l == null) {
                m1_2.l = m1_2(5)
            }
            val container = m1_2.l!!
            val ruleSet = container.j()
            val renderer = OcclusionRenderer(0)
            renderer.sensitiveViewRegistry = container.b_3 as SensitiveViewRegistry
            renderer.ruleSet = ruleSet
            renderer.screenshotStateHolder = container.d as ScreenshotStateHolder
            renderer.occlusionRulesRepository = container.g as OcclusionRulesRepository
            renderer.aiTextOcclusionEngine = container.j as AITextOcclusionEngine
            renderer.dispatcher = dispatcher
            renderer.config = occlusionConfig
            renderer.screenMatcher = ScreenMatcher()
            // The mask colour comes from the config, so the paints must be built after
            // occlusionConfig exists.
            renderer.maskPaint = Paint().apply {
                color = occlusionConfig.maskColor
                style = Paint.Style.FILL
            }
            renderer.placeholderPaint = Paint().apply {
                color = Color.LTGRAY
                style = Paint.Style.FILL
            }
            renderer.textPaint = Paint().apply {
                color = Color.BLACK
                isAntiAlias = true
                textSize = 16.0f
            }
            // A WeakHashMap holds its keys weakly, so entries go away once their keys are no
            // longer referenced elsewhere.
            renderer.overlayCache = WeakHashMap()
            overlayConfig = renderer
        }
        return overlayConfig!!
    }

    private var overlayConfig: OcclusionRenderer? = null

    private lateinit var dispatcher: ServiceHelper

    /**
     * Fields are nulled only after their contents are cleared, so each cleanup step still reaches
     * the live objects.
     */
    fun release() {
        screenCache?.let {
            it.cache.clear()
            it.current = null
        }
        dependencies?.let {
            // Checking isInitialized first keeps release from creating the lazy capturer or
            // handler thread just to tear them down.
            if (it.frameCache.isInitialized() && it.frameCache.value != null) {
                val capturer = it.frameCache.value
                if (capturer != null) {
                    capturer.pendingRequest = null
                    capturer.pendingCallback = null
                    if (capturer.handlerThread.isInitialized() && capturer.handlerThread.value.isAlive) {
                        // quitSafely lets messages that are already due finish and drops the
                        // delayed ones.
                        capturer.handlerThread.value.quitSafely()
                    }
                }
            }
        }
        // Cancelling the scope ends any coroutines still running in it.
        occlusionHandler?.let { it.scope.cancel(null) }
        webViewCache?.let {
            // The entry count is read before clearing so that the log line can report it.
            val count = (it.b_3 as ConcurrentHashMap<*, *>).size
            (it.b_3 as ConcurrentHashMap<*, *>).clear()
            val tag = Verbose.LogTag.DEFAULT
            // Logging happens only when both verbose and debug are on, and an exception from
            // logging is printed rather than thrown.
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "UXCam-WebViewCache Invalidated all cache entries ($count entries)",
                        Verbose.LogLevel.DEBUG,
                        tag
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The dispatcher is lateinit and is not reset here, so the same instance is reused after
        // release.
        screenCache = null
        dependencies = null
        memoryCache = null
        occlusionRenderer = null
        occlusionHandler = null
        overlayConfig = null
        screenConfig = null
        webViewPipeline = null
        webViewCache = null

        // Release overlay host resources
        overlayHost?.let { host ->
            synchronized(host.overlays) {
                // Each drawable is detached under the overlays lock, the same lock attachOverlay
                // takes, before the map is cleared.
                for (drawable in host.overlays.values) {
                    drawable.detach()
                }
                host.overlays.clear()
            }
            val pool = host.snapshotPool
            synchronized(pool) {
                // Under the pool's own lock, the array behind pool.c is filled with nulls and
                // pool.b is set to 0.
                val snapshots = pool.c as Array<OcclusionSnapshot?>
                snapshots.fill(null, 0, snapshots.size)
                pool.b = 0
            }
        }
        overlayHost = null
    }


    /**
     * The dispatcher is created on the first call and kept for the life of the instance.
     */
    private fun getDispatcher() = if(::dispatcher.isInitialized) dispatcher else ServiceHelper(29).also { dispatcher = it }

    private fun getMemoryCache(context: Context): BuiltEvent {
        if (memoryCache == null) {
            // It is sized by calculateCacheSize from the context passed on the first call.
            memoryCache = BuiltEvent(calculateCacheSize(context), getDispatcher(), context)
        }
        return memoryCache ?: BuiltEvent(0L, getDispatcher(), context)
    }
    private var memoryCache: BuiltEvent? = null

    private var occlusionRenderer: CaptureOrchestrator? = null

    private var occlusionHandler: TaggedDelegate? = null

    private var dependencies: TimelineController? = null

    private fun getScreenCache(context: Context): ActivityObserver {
        if (screenCache == null) {
            // The application context is stored rather than the caller's context, so no Activity
            // is kept alive through this object.
            screenCache = ActivityObserver(context.applicationContext, getDispatcher())
        }
        return screenCache!!
    }
    private var screenCache: ActivityObserver? = null

    private fun getWebViewCache(): i0_2? {
        val enabled = FeatureFlags.isEnabled("webview_occlusion_new_pipeline_enabled")
        if (!enabled) return null

        if (webViewCache == null) {
            webViewCache = i0_2(23)
        }
        return webViewCache
    }

    private var webViewCache: i0_2? = null


    private var overlayHost: RecordingSession2? = null

    private fun getOverlayHost(): RecordingSession2? {
        // Null while the marker flag is off; once a host exists, it persists until release.
        if (!FeatureFlags.isEnabled("marker_based_occlusion")) return null

        if (overlayHost == null) {
            overlayHost = RecordingSession2(
                OverlayConfigProvider(OverlayContent()),
                OcclusionSnapshotTable(17, 0.toByte()),
                getWebViewCache(),
                getDispatcher(),
                ::hasAnyOcclusionContent
            )
        }
        return overlayHost
    }

    /** The marker overlay host if one was made; none is made here. */
    fun currentTracker(): RecordingSession2? = overlayHost

    /**
     * It is passed to the overlay host as a callback and returns false on every call.
     */
    private fun hasAnyOcclusionContent(): Boolean {
        return false
    }
    @SuppressLint("StaticFieldLeak")
    companion object {
        @Volatile
        private var instance: OcclusionManager? = null

        fun getInstance(): OcclusionManager = instance ?: synchronized(this) {
            instance ?: OcclusionManager().also { instance = it }
        }


        /**
         * Returns bytes, the smaller of three full ARGB frames and one twentieth of available
         * memory capped at 100 MB. Example: a 1080 by 2400 screen gives 31,104,000 bytes for three
         * frames; 1536 MB available gives 76 MB, or 79,691,776 bytes, so the result is 31,104,000.
         */
        fun calculateCacheSize(context: Context): Long {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            val displayMetrics = context.resources.displayMetrics
            val frameCacheSize: Long = (displayMetrics.widthPixels * displayMetrics.heightPixels * 4).toLong() * 3L
            // Integer division works in whole megabytes, so anything under 20 MB available yields
            // a size of 0.
            val availableMemory = memoryInfo.availMem / (1024 * 1024)
            val cacheSize = (availableMemory / 20).coerceAtMost(100)
            return (cacheSize * 1024 * 1024).coerceAtMost(frameCacheSize)
        }
    }

    /**
     * The data flow's memory: the renderer's bitmap cache bound to the app's context, which the
     * memory pressure handler unregisters and empties on a trim (the data flow facade registers it).
     */
    fun getDataFlow(context: Context): app.session2.PoolReleaser.Binding =
        app.session2.PoolReleaser.Binding(getMemoryCache(context), context.applicationContext)
}
