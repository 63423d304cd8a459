// Stand-in for the Facebook SDK's FetchedAppSettingsManager (not rebuilt): hands a waiting callback
// the fetched app settings, or an error while none were fetched.
package com.facebook.internal;

public final class FetchedAppSettingsManager {
    /** The fetched settings; null, as no settings server is reached here. */
    public static Object settings;

    public interface FetchedAppSettingsCallback {
        void onSuccess(Object fetchedAppSettings);

        void onError();
    }

    public static void c(FetchedAppSettingsCallback callback) {
        Object fetched = settings;
        if (fetched == null) {
            callback.onError();
        } else {
            callback.onSuccess(fetched);
        }
    }
}
