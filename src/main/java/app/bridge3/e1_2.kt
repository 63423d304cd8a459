package app.bridge3

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** A web view client whose answer to shouldOverrideUrlLoading Dart sets ([b]). */
open class e1_2 : WebViewClient() {
    @JvmField
    var b = false

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean = b
}
