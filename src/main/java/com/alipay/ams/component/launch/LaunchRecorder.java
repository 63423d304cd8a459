package com.alipay.ams.component.launch;

import android.webkit.WebView;

/**
 * Records the web views whose page has launched, with the time of each launch.
 */
public class LaunchRecorder {
    public static final String SERVICE_NAME = "LaunchRecorder";
    public static final String serviceName = SERVICE_NAME;
    public WebView lastWebView;
    public long lastLaunchTime;
    public int launchCount;

    public synchronized void record(WebView webView) {
        lastWebView = webView;
        lastLaunchTime = System.currentTimeMillis();
        launchCount++;
    }
}
