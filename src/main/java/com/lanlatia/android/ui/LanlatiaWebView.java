package com.lanlatia.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/* The web view the SDK shows its web pages in (3-D Secure, redirects). */
public class LanlatiaWebView extends WebView {
    public LanlatiaWebView(Context context) {
        super(context);
    }

    public LanlatiaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
