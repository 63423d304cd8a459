// Stand-in for PayPal sign-in's tracking event: a name and its data.
package com.paypal.android.platform.authsdk.authcommon.analytics;

import java.util.Map;

public class TrackingEvent {
    public final String name;
    public final Map<String, String> data;

    public TrackingEvent(String name, Map<String, String> data) {
        this.name = name;
        this.data = data;
    }
}
