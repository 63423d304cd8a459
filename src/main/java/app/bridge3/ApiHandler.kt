package app.bridge3

import android.content.Context
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import messaging.IncomingHandler
import messaging.ReplyCallback

/**
 * The WebView host API of the webview plugin's channels: id picks the WebView call. Arguments
 * arrive as a list whose first item is the WebView (or its identifier in the registrar's instance
 * manager); the reply is a one-item list with the result, or [code, message, details] on failure.
 * Ids: 0 constructor, 1 setDownloadListener, 2 settings, 3 setWebChromeClient, 4
 * setBackgroundColor, 5 destroy, 6 loadData, 7 loadDataWithBaseUrl, 8 loadUrl, 9 postUrl, 10
 * getUrl, 11 goForward, 12 canGoBack, 13 canGoForward, 14 goBack, 15 reload, 16 clearCache, 17
 * evaluateJavascript, 18 getTitle, 19 setWebContentsDebuggingEnabled, 20 setWebViewClient, 21
 * addJavaScriptChannel, 22 removeJavaScriptChannel.
 */
class ApiHandler(private val helper: DisplayListenerHelper, private val id: Int) : IncomingHandler {

    override fun onMessage(message: Any?, reply: ReplyCallback<Any?>) {
        val args = message as List<*>
        try {
            if (id == 17) {
                webView(args[0]).evaluateJavascript(args[1] as String) { result -> reply.reply(listOf(result)) }
                return
            }
            reply.reply(listOf(call(args)))
        } catch (t: Throwable) {
            reply.reply(listOf(t.javaClass.simpleName, t.toString(), android.util.Log.getStackTraceString(t)))
        }
    }

    private fun call(args: List<*>): Any? {
        val registrar = helper.registrar
        if (id == 0) {
            registrar.instanceManager.addDartCreatedInstance(WebView(registrar.context as Context), number(args[0]))
            return null
        }
        if (id == 19) {
            WebView.setWebContentsDebuggingEnabled(args[0] as Boolean)
            return null
        }
        val webView = webView(args[0])
        return when (id) {
            1 -> webView.setDownloadListener(resolve(args[1]) as DownloadListener?)
            2 -> registrar.instanceManager.addDartCreatedInstance(webView.settings, number(args[1]))
            3 -> webView.setWebChromeClient(resolve(args[1]) as WebChromeClient?)
            4 -> webView.setBackgroundColor(number(args[1]).toInt())
            5 -> webView.destroy()
            6 -> webView.loadData(args[1] as String, args[2] as String?, args[3] as String?)
            7 -> webView.loadDataWithBaseURL(
                args[1] as String?, args[2] as String, args[3] as String?, args[4] as String?, args[5] as String?
            )
            8 -> @Suppress("UNCHECKED_CAST") webView.loadUrl(args[1] as String, args[2] as Map<String, String>)
            9 -> webView.postUrl(args[1] as String, args[2] as ByteArray)
            10 -> webView.url
            11 -> webView.goForward()
            12 -> webView.canGoBack()
            13 -> webView.canGoForward()
            14 -> webView.goBack()
            15 -> webView.reload()
            16 -> webView.clearCache(args[1] as Boolean)
            18 -> webView.title
            20 -> webView.setWebViewClient((resolve(args[1]) as WebViewClient?) ?: WebViewClient())
            21 -> {
                val channel = resolve(args[1])!!
                webView.addJavascriptInterface(channel, channelName(channel))
            }
            22 -> webView.removeJavascriptInterface(args[1] as String)
            else -> throw IllegalArgumentException("Unknown WebView call: $id")
        }.let { if (it == Unit) null else it }
    }

    private fun number(value: Any?): Long = (value as Number).toLong()

    /** An argument that names a native instance by its identifier is read as that instance. */
    private fun resolve(value: Any?): Any? =
        if (value is Number) helper.registrar.instanceManager.getInstance(value.toLong()) else value

    private fun webView(value: Any?): WebView = resolve(value) as WebView

    /** A JavaScript channel (ChannelMessage) is added to the page under its name. */
    private fun channelName(channel: Any): String = (channel as ChannelMessage).channelName
}
