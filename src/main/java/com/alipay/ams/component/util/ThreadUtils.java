/*
 * Tells whether the calling thread runs Android's main looper.
 */
package com.alipay.ams.component.util;

import android.os.Looper;

public class ThreadUtils {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
