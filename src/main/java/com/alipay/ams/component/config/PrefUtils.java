package com.alipay.ams.component.config;

import android.content.Context;

/**
 * Small values the SDK keeps between runs, such as the web app version matched for an SDK.
 */
public class PrefUtils {
    public static final String FILE = "ams_sdk";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
