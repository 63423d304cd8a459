package analytics

import app.pagination.RequestHolder
import channels.Channel
import channels.Flags
import io.flutter.embedding.engine.dart.DartExecutor

/**
 * Holds a [target] for its [kind]: opened on the Dart executor it is the engine's `flutter/scribe`
 * channel (kind 28), whose calls RequestHolder answers through the scribe plugin in [target];
 * built from frozen options (kind 17) it holds them.
 */
class AnalyticsFactory(@JvmField var target: Any?, @JvmField val kind: Int) {
    constructor(messenger: DartExecutor) : this(null, 28) {
        Channel(messenger, "flutter/scribe", Flags.DEFAULT).setHandler(RequestHolder(this, 28))
    }

    /** Holds nothing yet, for its [kind] (27 the uploader's, 29 the endpoint resolver's). */
    constructor(kind: Int) : this(null, kind)

    /** What the holder holds, as the S3 file uploader reads it (its upload component). */
    val dataHolder: Any?
        get() = target

    /** Kind 26 holds the preferences that keep backend session ids cancelled while offline. */
    val cancelIds: app.session2.SessionStore
        get() = target as app.session2.SessionStore

    /**
     * Kind 19, the occlusion's WebView pipeline over the WebView rect cache (a
     * com.braintreepayments.api.i0_2 of kind 23, keyed by each WebView's identity hash): the rects
     * last kept for each WebView under the request's roots, as retained (fallback) rects.
     */
    internal fun collectWebViewRects(request: app.frame.FrameCaptureRequest): List<app.frame.WebViewRectSnapshot> {
        val cache = (target as? com.braintreepayments.api.i0_2)?.b_3 as? Map<*, *> ?: return emptyList()
        val webViews = ArrayList<android.webkit.WebView>()
        request.viewRoots.forEach { app.capture.PixelCopyCapturer.collectWebViews(it.view, webViews) }
        return webViews.mapNotNull { (cache[System.identityHashCode(it)] as? app.frame.WebViewRectSnapshot)?.markAsFallback() }
    }

    /**
     * Kind 30, a recording pipeline's frame processor (RecordingSession2.startPipeline): [target]
     * holds the pipeline config, [telemetry] the encoding telemetry.
     */
    constructor(config: Any?, telemetry: Any?) : this(config, 30) {
        this.telemetry = telemetry
    }

    @JvmField
    var telemetry: Any? = null

    /** Kind 30: a captured (and occluded) frame is ready for the encoder from the time it passes here. */
    fun processFrame(frame: app.session2.FramePacket): app.session2.FramePacket? =
        frame.copy(state = app.session2.FrameStatus.READY_FOR_ENCODING, processingTimestampNs = android.os.SystemClock.elapsedRealtimeNanos())
}
