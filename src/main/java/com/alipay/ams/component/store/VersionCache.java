package com.alipay.ams.component.store;

import android.content.Context;

import com.alipay.ams.component.config.PrefUtils;

/**
 * The web app version last matched per SDK version and app type, kept in the SDK's preferences.
 */
public class VersionCache {
    public static String get(Context context, String key) {
        return PrefUtils.getString(context, key);
    }

    public static void put(Context context, String key, String version) {
        PrefUtils.putString(context, key, version);
    }
}
