/*
 * Routes WebView chrome callbacks for three kinds of host, chosen by the integer mode fixed at
 * construction. Mode 0 casts target to BinderProxy and drives its progress bar, its title bar and
 * a prompt-based result signal. Mode 1 casts it to SerializerModule for console logging and file
 * choosing. Mode 2 casts it to WebViewActivity and redirects new windows. Any callback a mode has
 * no branch for falls through to the WebChromeClient default, and mode 0 work runs inside
 * synchronized blocks on the session's SessionState.
 */
package app.webview2

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.logging.FileChooserHelper
import app.logging.LogLevel
import app.logging.Logger
import app.sdk.SerializerModule
import app.tasks.ResultRunnable
import ui2.FileShare
import chat.models.FilePickerMode
import chat.sdk.Sdk
import io.flutter.plugins.urllauncher.WebViewActivity

/**
 * WebChromeClient shared by several web views; [mode] selects the behaviour.
 * Handles console messages, new windows, JS prompts, progress, titles and the file chooser.
 */
class ChromeClient : WebChromeClient {

    /**
     * Selects the branch in every override; only 0, 1 and 2 have branches, so any other value
     * gives the default behaviour everywhere.
     */
    val mode: Int
    /**
     * Host object, cast in each branch to the type that mode expects; a target of the wrong type
     * for its mode throws ClassCastException at the first handled callback.
     */
    val target: Any

    /**
     * The mode is taken as given here, so the caller must pair it with a callback of the matching
     * type (BinderProxy for 0, WebViewActivity for 2).
     */
    constructor(callback: KeyEvent.Callback, mode: Int) : super() {
        this.mode = mode
        this.target = callback
    }

    /**
     * Constructor for the SerializerModule host, which always runs in mode 1.
     */
    constructor(presenter: SerializerModule) : super() {
        this.mode = 1
        this.target = presenter
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        when (mode) {
            1 -> {
                val text = "onConsoleMessage: ${consoleMessage?.message()}"
                // The text is built before the level check but only written when Logger.level
                // admits verbose output; the return value is still the default one.
                if (LogLevel.VERBOSE.isLoggable(Logger.level)) {
                    Log.v("LiveChat", text)
                }
                return super.onConsoleMessage(consoleMessage)
            }
            else -> return super.onConsoleMessage(consoleMessage)
        }
    }

    override fun onCreateWindow(
        webView: WebView?, isDialog: Boolean,
        isUserGesture: Boolean, resultMsg: Message
    ): Boolean {
        when (mode) {
            2 -> {
                // Instead of showing a real popup, a fresh WebView with a mode 2 ViewClient is
                // handed back through the transport; that ViewClient loads any URL the popup
                // navigates to into the activity's existing web view c, so the new window shows
                // nothing of its own.
                val childViewClient = ViewClient(this, 2)
                val transportWebView = WebView((target as WebViewActivity).c.context)
                transportWebView.webViewClient = childViewClient
                val transport = resultMsg.obj as WebView.WebViewTransport
                transport.webView = transportWebView
                // The message must be sent to its target for WebView to attach the transport web
                // view, and returning true reports that a window was created.
                resultMsg.sendToTarget()
                return true
            }
            else -> return super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg)
        }
    }

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult
    ): Boolean {
        when (mode) {
            0 -> {
                val session = (target as BinderProxy).sessionState as SessionState
                synchronized(session) {
                    // Every prompt in this mode is cancelled and reported handled, so no prompt
                    // dialog appears; only a message starting with "<head>" that contains
                    // "sdk_result_code:" also posts ResultRunnable to the UI thread.
                    if (message!!.startsWith("<head>") && message.contains("sdk_result_code:")) {
                        session.activity.runOnUiThread(ResultRunnable(session, 8))
                    }
                    result.cancel()
                    return true
                }
            }
            else -> return super.onJsPrompt(view, url, message, defaultValue, result)
        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        when (mode) {
            0 -> {
                val share = target as BinderProxy
                // With the setting on, the bar is hidden above 90 percent: 95 hides it, while 40
                // makes an INVISIBLE bar visible again and sets its progress to 40. With the
                // setting off the bar is GONE and takes no layout space.
                if (share.settings.enabled) {
                    if (newProgress > 90) {
                        share.progressBar.visibility = View.INVISIBLE
                    } else {
                        if (share.progressBar.visibility == View.INVISIBLE) {
                            share.progressBar.visibility = View.VISIBLE
                        }
                        share.progressBar.progress = newProgress
                    }
                } else {
                    share.progressBar.visibility = View.GONE
                }
            }
            else -> super.onProgressChanged(view, newProgress)
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        when (mode) {
            0 -> {
                val share = target as BinderProxy
                val session = share.sessionState as SessionState
                synchronized(session) {
                    if (!title!!.startsWith("http") && !share.getUrl().endsWith(title)) {
                        session.titleBar.getTitle().text = title
                    }
                }
            }
            else -> super.onReceivedTitle(view, title)
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        when (mode) {
            1 -> {
                val fileShare = (target as SerializerModule).primary as FileShare

                // Null params yield 0, which is FileChooserParams.MODE_OPEN, so only
                // MODE_OPEN_MULTIPLE selects the multiple picker.
                val pickerMode = if ((fileChooserParams?.mode ?: 0) == FileChooserParams.MODE_OPEN_MULTIPLE) {
                    FilePickerMode.MULTIPLE
                } else {
                    FilePickerMode.SINGLE
                }

                val helper = fileShare.fileChooserHelper
                // Without a helper there are no launchers, so the WebView callback is answered
                // with null at once; because true is returned, WebView relies on that answer.
                if (helper == null) {
                    Logger.e("File sharing is not set up. Call attachTo() to set it up", null, 6)
                    filePathCallback?.onReceiveValue(null)
                    return true
                }

                when (pickerMode) {
                    FilePickerMode.SINGLE -> {
                        val sdk = Sdk.instance
                            ?: throw IllegalStateException("SDK not initialized. Call initialize() first")
                        // The WebView callback is stored on the SDK before the launch, so it is in
                        // place while the picker activity runs.
                        sdk.fileCallback = filePathCallback
                        try {
                            helper.singlePickerLauncher!!.launch("*/*", null)
                        } catch (e: ActivityNotFoundException) {
                            if (Sdk.instance == null) {
                                throw IllegalStateException("SDK not initialized. Call initialize() first")
                            }
                            // No picker activity available: answer the pending callback with no files
                            val callback = FileChooserHelper.currentCallback()
                            callback?.onReceiveValue(emptyArray<Uri>())
                        }
                    }
                    FilePickerMode.MULTIPLE -> {
                        val sdk = Sdk.instance
                            ?: throw IllegalStateException("SDK not initialized. Call initialize() first")
                        sdk.fileCallback = filePathCallback
                        try {
                            // Same flow as the single branch, through the multiple-picker
                            // launcher.
                            helper.multiplePickerLauncher!!.launch("*/*", null)
                        } catch (e: ActivityNotFoundException) {
                            if (Sdk.instance == null) {
                                throw IllegalStateException("SDK not initialized. Call initialize() first")
                            }
                            // No picker activity available: answer the pending callback with no files
                            val callback = FileChooserHelper.currentCallback()
                            callback?.onReceiveValue(emptyArray<Uri>())
                        }
                    }
                }
                // Every mode 1 path returns true, telling WebView the chooser request is taken
                // over here.
                return true
            }
            else -> return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        }
    }
}
