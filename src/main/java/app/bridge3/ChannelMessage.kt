package app.bridge3

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/** A webview JavaScript channel by its name; its messages go to Dart through its pigeon API. */
class ChannelMessage(@JvmField val channelName: String, @JvmField val api: FutureUtils) {

    /** The page's postMessage: sent to Dart on the main thread (ActionRunnable kind 0). */
    @JavascriptInterface
    fun postMessage(message: String) {
        Handler(Looper.getMainLooper()).post(ActionRunnable(0, this, message))
    }
}
