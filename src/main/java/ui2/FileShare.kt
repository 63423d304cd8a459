package ui2

import android.webkit.WebView
import app.logging.FileChooserHelper

/** The chat window's view: its web view and, once set up, its file pickers. */
class FileShare(
    @JvmField val webView: WebView,
    @JvmField var fileChooserHelper: FileChooserHelper? = null,
)
