package com.alipay.ams.component.card;

import android.app.Activity;

/**
 * A page shown inside the merchant's own view (drop-in) rather than in a popup.
 */
public class RenderParams extends CardParams {
    public RenderParams(Activity activity, String url) {
        super(activity, url);
    }
}
