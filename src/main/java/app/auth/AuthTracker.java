/*
 * Interface that gives a tracking id and accepts tracking events to record.
 */
package app.auth;

import com.paypal.android.platform.authsdk.authcommon.analytics.TrackingEvent;

public interface AuthTracker {
    String getTrackingId();

    void trackEvent(TrackingEvent event);
}
