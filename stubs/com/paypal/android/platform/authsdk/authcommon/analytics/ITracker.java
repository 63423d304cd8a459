// Stand-in for PayPal sign-in's tracker.
package com.paypal.android.platform.authsdk.authcommon.analytics;

public interface ITracker {
    void track(TrackingEvent event);
}
