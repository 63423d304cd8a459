// Stand-in for the Facebook SDK's activity lifecycle tracker (analytics, not rebuilt): whether the
// feature manager enabled it.
package com.facebook.appevents.internal;

public final class ActivityLifecycleTracker {
    public static volatile boolean enabled;

    public static void d(boolean enabled) {
        ActivityLifecycleTracker.enabled = enabled;
    }
}
