// Stand-in for PayPal sign-in's tracking event: a name and its data; clicks, errors and impressions
// take the client's fields into the data.
package com.paypal.android.platform.authsdk.authcommon.analytics;

import java.util.HashMap;
import java.util.Map;

public class TrackingEvent {
    public final String name;
    public final Map<String, String> data;

    public TrackingEvent(String name, Map<String, String> data) {
        this.name = name;
        this.data = data;
    }

    public void setTenant(String tenant) {
        data.put("tenant", tenant);
    }

    public void setAuthSdkVersion(String version) {
        data.put("auth_sdk_version", version);
    }

    public void setAppName(String appName) {
        data.put("app_name", appName);
    }

    public void setDeviceId(String deviceId) {
        data.put("device_id", deviceId);
    }

    public void setAppGuid(String appGuid) {
        data.put("app_guid", appGuid);
    }

    public static class Click extends TrackingEvent {
        public Click(String name) {
            super(name, new HashMap<>());
        }
    }

    public static class Error extends TrackingEvent {
        public Error(String name) {
            super(name, new HashMap<>());
        }
    }

    public static class Impression extends TrackingEvent {
        public Impression(String name) {
            super(name, new HashMap<>());
        }
    }
}
