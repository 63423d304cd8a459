// Stand-in for the Facebook SDK's entry point (analytics, not rebuilt).
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
        Log.i("FacebookSdk", "initialized");
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
