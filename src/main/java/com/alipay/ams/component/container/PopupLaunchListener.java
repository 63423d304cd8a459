/*
 * Callback run just before a popup web view opens, given its parameters and launch mode.
 */
package com.alipay.ams.component.container;

import com.alipay.ams.component.webview.WebViewParams;

public interface PopupLaunchListener {
    void onLaunch(WebViewParams webViewParams, LaunchMode launchMode);

    enum LaunchMode {
        NORMAL,
        FULLSCREEN_TRANSPARENT
    }
}
