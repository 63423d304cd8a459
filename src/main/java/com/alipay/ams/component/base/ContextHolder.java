/*
 * Keeps one shared Context: init sets it, getContext returns it, and it stays null until init
 * runs.
 */
package com.alipay.ams.component.base;

import android.content.Context;

/**
 * The application context the SDK works with.
 */
public class ContextHolder {
    public static volatile Context context;

    public static void init(Context caller) {
        // The caller itself is kept only when it reports no application context.
        context = caller.getApplicationContext() != null ? caller.getApplicationContext() : caller;
    }

    public static Context getContext() {
        return context;
    }
}
