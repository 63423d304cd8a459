// Stand-in for the LiveChat SDK's chat window (not rebuilt): an activity whose web view loads the
// chat page that the SDK's presenter (app/sdk/SerializerModule) builds for the licence that
// ServiceHelper.setLicense gave the SDK, through app/webview2's clients in LiveChat's mode.
package com.livechatinc.chatsdk.src.presentation

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import app.sdk.SerializerModule
import app.webview.UrlLoadController
import app.webview2.ChromeClient
import app.webview2.ViewClient
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ui2.FileShare

class LiveChatActivity : Activity() {
    lateinit var presenter: SerializerModule
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        presenter = SerializerModule(FileShare(webView), this)
        webView.webViewClient = ViewClient(presenter)
        webView.webChromeClient = ChromeClient(presenter)
        scope.launch { UrlLoadController(presenter).load() }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
