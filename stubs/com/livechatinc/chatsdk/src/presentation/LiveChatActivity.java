// Stand-in for the LiveChat SDK's chat window (not rebuilt): an activity holding the chat's web
// view, for the licence that ServiceHelper.setLicense gave the SDK.
package com.livechatinc.chatsdk.src.presentation;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import licensing.Sdk;

public class LiveChatActivity extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        Sdk sdk = Sdk.getInstance();
        Log.i("LiveChat", "chat window opened, licence " + (sdk == null ? "not set" : sdk.getLicense()));
    }
}
