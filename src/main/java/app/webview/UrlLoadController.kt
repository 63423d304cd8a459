package app.webview

import app.sdk.SerializerModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the URL and loads it into the WebView on the main thread; a failure is handled on the main thread too.
 */
class UrlLoadController(private val holder: SerializerModule) {
    /**
     * buildUrl runs on the calling dispatcher; only the WebView call and the failure handler
     * switch to Main.
     */
    suspend fun load(): Unit = try {
        val target = holder.buildUrl()
        withContext(Dispatchers.Main) {
            holder.primary.webView.loadUrl(target)
        }
    } catch (t: Throwable) {
        withContext(Dispatchers.Main) {
            CaptureConfig(holder, t)
        }
    }
}
