// Stand-in for the Facebook SDK's feature manager (analytics, not rebuilt): only its callback type.
package com.facebook.internal;

public final class FeatureManager {
    private FeatureManager() {
    }

    public interface Callback {
        void onCompleted(boolean enabled);
    }
}
