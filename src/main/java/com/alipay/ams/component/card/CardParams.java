package com.alipay.ams.component.card;

import android.app.Activity;

import com.alipay.ams.component.webview.WebViewParams;

/**
 * A popup page opened over the activity.
 */
public class CardParams extends WebViewParams {
    public final Activity activity;
    /** Where the popup sits: 1 centered (option windowGravity LANDSCAPE_CENTER), 2 at the bottom. */
    public int windowGravity;

    public CardParams(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }
}
