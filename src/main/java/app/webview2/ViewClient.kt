/*
 * Handles WebView navigation, error, page-lifecycle and resource-loading callbacks for the same
 * three modes as ChromeClient, with target cast in each branch. Mode 0 casts it to BinderProxy and
 * locks its SessionState while reading or changing it. Mode 1 casts it to SerializerModule, which
 * decides navigation through openUri and receives error reports. Mode 2 casts it to a ChromeClient
 * whose own target is a WebViewActivity; ChromeClient.onCreateWindow creates these instances, and
 * they push popup navigations into the activity's main web view. Mode 0 also serves files from
 * ResourceCache and logs load timings and errors to EventLog.
 */
package app.webview2

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.SystemClock
import android.text.TextUtils
import android.webkit.MimeTypeMap
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.bridge.FontRequestHolder
import app.sdk.SerializerModule
import com.braintreepayments.api.z1
import com.google.android.gms.internal.measurement.e5_2
import io.flutter.plugins.urllauncher.WebViewActivity
import java.io.File
import java.io.FileInputStream
import pay.cache.ResourceCache
import pay.dialogs.SslRunnable
import pay.stats.EventLog
import pay.util.UrlUtils

/**
 * WebViewClient shared by several web views; [mode] selects the behaviour.
 * Handles URL loading, errors, page lifecycle and cached resource lookups.
 */
class ViewClient(
    val target: Any,
    val mode: Int
) : WebViewClient() {

    /**
     * Counterpart of ChromeClient's SerializerModule constructor, fixing mode 1.
     */
    constructor(presenter: SerializerModule) : this(presenter, 1)

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        when (mode) {
            1 -> {
                val targetUri = request?.url
                val presenter = target as SerializerModule
                // The result of openUri becomes the override decision: true keeps the WebView from
                // loading the URL itself.
                return presenter.openUri(targetUri)
            }
            2 -> {
                val childClient = target as ChromeClient
                // The popup's ChromeClient holds the activity; loading the URL into its web view c
                // and returning true leaves the popup web view empty.
                val activity = childClient.target as WebViewActivity
                activity.c.loadUrl(request!!.url.toString())
                return true
            }
            else -> return super.shouldOverrideUrlLoading(view, request)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        when (mode) {
            0 -> {
                val state = (target as BinderProxy).session as SessionState
                synchronized(state) {
                    // An empty or null URL skips every rule below and gets the default decision.
                    if (!TextUtils.isEmpty(url)) {
                        // Without an activity the URL is reported handled and goes no further.
                        val activity = state.activity ?: return true
                        // UrlUtils reports whether it has already taken care of the URL
                        if (UrlUtils.handleSchemeUrl(activity, url!!, state.appRecord)) {
                            return true
                        }
                        // Bridge URLs are dispatched without their 17-character scheme prefix, so
                        // the prefix followed by "call?x=1" passes "call?x=1" to dispatchBridge.
                        if (url.startsWith("alipayjsbridge://")) {
                            state.dispatchBridge(url.substring(17))
                            return true
                        }
                        if (TextUtils.equals(url, "sdklite://h5quit")) {
                            state.close(false)
                            return true
                        }
                        // Any other non-http(s) scheme, such as "tel:123", is offered to the
                        // system as an ACTION_VIEW intent. The URL counts as handled whether or
                        // not an activity starts, and a failure is reported to the app record's
                        // monitor with its class name and stack trace.
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            try {
                                val intent = Intent()
                                intent.setAction("android.intent.action.VIEW")
                                intent.setData(Uri.parse(url))
                                activity.startActivity(intent)
                                return true
                            } catch (e: Throwable) {
                                val appRecord = state.appRecord
                                if (appRecord != null) {
                                    val simpleName = e.javaClass.getSimpleName()
                                    appRecord.monitor.report(
                                        "biz", simpleName, FontRequestHolder.stackTraceOf(e)
                                    )
                                    return true
                                }
                                return true
                            }
                        }
                        // Plain http and https URLs go to the title bar's handleUrl and are
                        // reported handled, so the WebView does not load them by itself.
                        state.titleBar.handleUrl(url)
                        return true
                    }
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
            1 -> {
                // Mirrors the request overload; a null URL becomes a null Uri for openUri.
                val targetUri = if (url != null) Uri.parse(url) else null
                val presenter = target as SerializerModule
                return presenter.openUri(targetUri)
            }
            else -> return super.shouldOverrideUrlLoading(view, url)
        }
    }

    override fun onReceivedError(
        view: WebView, errorCode: Int,
        description: String, failingUrl: String
    ) {
        when (mode) {
            0 -> {
                val share = target as BinderProxy
                val state = share.session as SessionState
                synchronized(state) {
                    state.hasError = true
                    EventLog.logEvent(
                        state.appRecord, "net", "webError",
                        "onReceivedError:$errorCode|$failingUrl"
                    )
                    share.getRefreshButton().setVisibility(0)
                }
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
            1 -> {
                val presenter = target as SerializerModule
                presenter.reportError(errorCode, description, failingUrl)
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
            else -> super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override fun onReceivedError(
        view: WebView, request: WebResourceRequest,
        error: WebResourceError
    ) {
        when (mode) {
            1 -> {
                // Only main-frame failures are reported; errors for images, scripts and other
                // subresources reach only the default handler.
                if (request.isForMainFrame) {
                    val errorCode = error.errorCode
                    val description = error.description.toString()
                    val failingUrl = request.url.toString()
                    val presenter = target as SerializerModule
                    presenter.reportError(errorCode, description, failingUrl)
                }
                super.onReceivedError(view, request, error)
            }
            else -> super.onReceivedError(view, request, error)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        when (mode) {
            0 -> {
                val share = target as BinderProxy
                val state = share.session as SessionState
                synchronized(state) {
                    val ldd = SystemClock.elapsedRealtime().toString() + "|" + UrlUtils.safeUrl(url)
                    EventLog.logTiming(state.appRecord, "biz", "h5ldd", ldd)
                    state.resetState()
                    share.getRefreshButton().setVisibility(0)
                }
            }
            else -> super.onPageFinished(view, url)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (mode) {
            0 -> {
                val state = (target as BinderProxy).session as SessionState
                synchronized(state) {
                    val ld = SystemClock.elapsedRealtime().toString() + "|" + UrlUtils.safeUrl(url)
                    EventLog.logTiming(state.appRecord, "biz", "h5ld", ld)
                    if (!TextUtils.isEmpty(url) && !url!!.endsWith(".apk")) {
                        state.resetState()
                    }
                }
                super.onPageStarted(view, url, favicon)
            }
            else -> super.onPageStarted(view, url, favicon)
        }
    }

    override fun onReceivedHttpError(
        view: WebView?, request: WebResourceRequest,
        errorResponse: WebResourceResponse?
    ) {
        when (mode) {
            1 -> {
                if (request.isForMainFrame) {
                    val statusCode = errorResponse!!.statusCode
                    val reason = errorResponse.reasonPhrase
                    val url = request.url.toString()
                    val presenter = target as SerializerModule
                    val error = z1("$statusCode : $url: $reason", 0)
                    presenter.onError(error)
                }
                super.onReceivedHttpError(view, request, errorResponse)
            }
            else -> super.onReceivedHttpError(view, request, errorResponse)
        }
    }

    override fun onReceivedSslError(
        view: WebView?, sslErrorHandler: SslErrorHandler?,
        sslError: SslError?
    ) {
        when (mode) {
            0 -> {
                val state = (target as BinderProxy).session as SessionState
                synchronized(state) {
                    // The handler is passed to SslRunnable on the UI thread, which receives the
                    // decision about the error; super is not called in this mode, so the default
                    // cancel does not happen.
                    val activity = state.activity
                    if (activity != null) {
                        EventLog.logEvent(
                            state.appRecord, "net", "SSLError", "2-$sslError"
                        )
                        activity.runOnUiThread(
                            SslRunnable(
                                state, activity, sslErrorHandler, 20
                            )
                        )
                    }
                }
            }
            else -> super.onReceivedSslError(view, sslErrorHandler, sslError)
        }
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        url: String?
    ): WebResourceResponse? {
        when (mode) {
            0 -> {
                var cachedPath = ""
                val holder = ResourceCache.current
                val enabled = holder.isEnabled()
                var response: WebResourceResponse? = null

                if (enabled) {
                    if (holder.isEnabled()) {
                        // Cached resources are keyed by the URL without its query string
                        var query = url
                        if (!TextUtils.isEmpty(query)) {
                            val start = query!!.indexOf('?')
                            if (start != -1) {
                                query = query.substring(0, start)
                            }
                        }
                        // A missing or empty mapping leaves cachedPath empty and the request
                        // untouched; otherwise the mapped relative path is joined under rootPath.
                        val pathInMap = holder.pathMap.get(query) as String?
                        if (TextUtils.isEmpty(pathInMap)) {
                            cachedPath = ""
                        } else {
                            cachedPath = "${holder.rootPath}/$pathInMap"
                        }
                    }

                    if (!TextUtils.isEmpty(cachedPath)) {
                        val file = File(cachedPath)
                        // Only an existing file is served. Its MIME type comes from the text after
                        // the last dot ("css" for ".../main.css"), with UTF-8 as the encoding and
                        // a wildcard CORS header.
                        if (file.exists()) {
                            try {
                                val inputStream = FileInputStream(file)
                                val mimeType = MimeTypeMap.getSingleton()
                                    .getMimeTypeFromExtension(cachedPath.substring(cachedPath.lastIndexOf(".") + 1))
                                val headers = HashMap<String, String>()
                                headers.put("Access-Control-Allow-Origin", "*")
                                response = WebResourceResponse(mimeType, "UTF-8", inputStream)
                                response.responseHeaders = headers
                            } catch (e: Throwable) {
                                // If opening the file or building the response throws, the
                                // throwable is passed to e5_2.c.
                                e5_2.c(e)
                            }
                        }
                    }
                }
                // A null result lets the WebView fetch the URL over the network as usual.
                return response
            }
            else -> return super.shouldInterceptRequest(view, url)
        }
    }
}
