// Stand-in for the Facebook SDK's FetchedAppGateKeepersManager (not rebuilt): tells a waiting
// callback that the gatekeepers are loaded.
package com.facebook.internal;

public final class FetchedAppGateKeepersManager {
    public interface Callback {
        void onCompleted();
    }

    public static void a(Callback callback) {
        callback.onCompleted();
    }
}
