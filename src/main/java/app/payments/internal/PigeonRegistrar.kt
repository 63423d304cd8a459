package app.payments.internal

import android.content.Context
import app.frame.ActivityRef
import app.frame.PicResponseModel
import app.sensitive.OcclusionRecorder
import app.sensitive.SensitiveViewRegistry
import app.sensitive.SensitiveViewScanner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import occlusion.OcclusionRenderer

/**
 * A holder under one name for two parts of the recorder:
 * - the occlusion pipeline's parts: the scanner and recorder of text fields, the registry of
 *   sensitive views and screen rules, the renderer that snapshots a frame's rects, and the new
 *   WebView pipeline's collector when there is one;
 * - a recording pipeline's frame source (built empty by the session store, then filled): the
 *   capturer ([granted_function], also read as [primary]), the frame processor ([analytics], also
 *   [secondary]), the encoding telemetry ([telemetry], also [tertiary]), the capture dispatcher, and
 *   the mutex that keeps records from overlapping ([isOperationSubmissionAllowed], also [quaternary]);
 * - the webview registrars' Android [context] (read by app.bridge3.DisplayListenerHelper);
 * - the OkHttp callback of the session cancel's form post (app.session2.submitFormPost), which
 *   hands the answer to its result handler.
 */
class PigeonRegistrar() : okhttp3.Callback {
    internal lateinit var renderer: OcclusionRenderer
    var sensitiveViewRegistry: SensitiveViewRegistry? = null
    var viewScanner: SensitiveViewScanner? = null
    var occlusionRecorder: OcclusionRecorder? = null
    internal var webViewCollector: analytics.AnalyticsFactory? = null

    internal constructor(
        renderer: OcclusionRenderer,
        viewScanner: SensitiveViewScanner?,
        sensitiveViewRegistry: SensitiveViewRegistry?,
        occlusionRecorder: OcclusionRecorder?,
        webViewCollector: analytics.AnalyticsFactory? = null,
    ) : this() {
        this.renderer = renderer
        this.sensitiveViewRegistry = sensitiveViewRegistry
        this.viewScanner = viewScanner
        this.occlusionRecorder = occlusionRecorder
        this.webViewCollector = webViewCollector
    }

    var granted_function: Any? = null
    var analytics: Any? = null
    var telemetry: Any? = null
    var dispatcher: CoroutineDispatcher? = null
    var isOperationSubmissionAllowed: Mutex = Mutex()
    var context: Context? = null

    /** The webview channels' native instances, by the identifiers the Dart side gave them. */
    val instanceManager = app.bridge3.InstanceManager()

    /** The codec of the webview channels: the standard format; instances travel as identifiers. */
    fun getMessageCodec(): messaging.Codec = app.codec.FallbackCodec(0, instanceManager)

    /** The webview channels' messenger. */
    var messenger: Any? = null

    /** The webview channels' codec, under the name the channel callbacks use. */
    fun codec(): messaging.Codec = getMessageCodec()

    val primary: Any? get() = granted_function
    val secondary: Any? get() = analytics
    val tertiary: Any? get() = telemetry
    val quaternary: Mutex get() = isOperationSubmissionAllowed

    companion object {
        internal fun collectWebViewRects(pipelineState: PigeonRegistrar, host: ActivityRef): List<PicResponseModel>? =
            pipelineState.webViewCollector?.collectWebViewRects(host)

        /** [collectWebViewRects], as Java (app.frame.FrameContinuation) resumes it. */
        @JvmStatic
        @JvmName("resolve")
        internal suspend fun resolve(pipelineState: PigeonRegistrar, host: ActivityRef): List<PicResponseModel>? =
            collectWebViewRects(pipelineState, host)
    }

    /** A barcode scanner session's options, as its close event reports them (app.support2.SessionMeta). */
    var options: Any? = null

    /** The request a frame's occlusion snapshot is taken for, in PixelCopy's pre-draw pass: the host. */
    internal fun prepareRequest(host: ActivityRef): ActivityRef = host

    /**
     * Scans [request]'s view groups into the recorder on the calling (main) thread, as the occlusion
     * pipeline does before its snapshot; a screen rule of the screen applies to every scan. Views
     * that fail to scan are skipped.
     */
    internal fun applyOverlays(request: ActivityRef) {
        val scanner = viewScanner ?: return
        val recorder = occlusionRecorder ?: return
        val screenName = request.screenName ?: request.activity.javaClass.simpleName
        val hasScreenRule = sensitiveViewRegistry?.lookup(app.sensitive.ScreenKey(screenName))?.match != null
        for (ref in request.views) {
            try {
                val view = ref.view
                if (view is android.view.ViewGroup) {
                    recorder.record(app.hierarchy.ViewHierarchy(view.rootView), scanner.scan(view, hasScreenRule))
                    recorder.markRecorded(view)
                }
            } catch (_: Exception) {
            }
        }
    }

    /** The cancel form post: set once the post is answered. */
    var answered: kotlin.jvm.internal.v_2? = null
    var formClient: Any? = null
    var formBody: okhttp3.RequestBody? = null
    var resultHandler: app.session2.UploadCallback? = null

    constructor(
        answered: kotlin.jvm.internal.v_2,
        options: Any?,
        formClient: Any?,
        formBody: okhttp3.RequestBody,
        resultHandler: app.session2.UploadCallback,
    ) : this() {
        this.answered = answered
        this.options = options
        this.formClient = formClient
        this.formBody = formBody
        this.resultHandler = resultHandler
    }

    /** A 2xx answer is the cancel's success; any other code and a network failure are its failure. */
    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
        answered?.a = true
        response.use {
            if (it.isSuccessful) resultHandler!!.onProgress(org.json.JSONObject(), 0L, 0L) else resultHandler!!.onResponse2(it)
        }
    }

    override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
        answered?.a = true
        resultHandler!!.onFailure2(e)
    }
}
