package com.alipay.ams.component.util;

import android.app.Activity;

/**
 * Display sizes in pixels.
 */
public class DisplayUtils {
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
