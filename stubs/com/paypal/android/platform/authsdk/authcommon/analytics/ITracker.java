// Stand-in for PayPal sign-in's tracker: it is handed each tracking event.
package com.paypal.android.platform.authsdk.authcommon.analytics;

public interface ITracker {
    void onTrackEvent(TrackingEvent event);
}
