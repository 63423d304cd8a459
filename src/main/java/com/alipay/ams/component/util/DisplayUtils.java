package com.alipay.ams.component.util;

import android.app.Activity;

/**
 * Display sizes in pixels.
 */
public class DisplayUtils {
    public static int getScreenWidth(Activity activity) {
        return WindowUtils.getScreenWidth(activity);
    }

    /** True when the activity shows the session's page as a popup: any activity but a drop-in host. */
    public static boolean isInPopup(Activity activity, com.alipay.ams.component.session.PaymentSession session) {
        return activity instanceof com.alipay.plus.webview.card.view.H5TransparentBaseActivity;
    }
}
