// One class under the obfuscated name h4_2. Its session recorder role: the recorder's session-activity
// tracker (the (lifecycle, scope) constructor; b_3 says whether a session is starting or running).
// Outside roles: Sentry's baggage (the logger constructor: its sentry- entries, writable while b_3,
// mutable, is true); kind 2, the analytics client's device info (its device values in entries).
package com.google.android.gms.internal.measurement;

import io.sentry.ILogger;

import java.util.LinkedHashMap;
import java.util.Map;

public final class h4_2 {
    public final ILogger logger;
    public final Map<String, String> entries = new LinkedHashMap<>();
    public boolean b_3 = true;

    public h4_2(ILogger logger) {
        this.logger = logger;
    }

    /**
     * The recorder's session-activity tracker under the same name: b_3 says whether a session is
     * starting or running, kept by the job d that collects the lifecycle's snapshots in scope.
     */
    public h4_2(Object lifecycle, Object scope) {
        this.logger = null;
        this.lifecycle = lifecycle;
        this.scope = scope;
    }

    public Object lifecycle;
    public Object scope;
    public kotlinx.coroutines.Job d;

    public void v(String key, String value) {
        if (b_3) {
            entries.put(key, value);
        }
    }

    /** The user segment's value as baggage carries it. */
    public static String r(Object segment) {
        return segment == null ? null : segment.toString();
    }

    /** Kind 2 is the analytics client's device info: c is its context, entries its device values. */
    public h4_2(int kind) {
        this.logger = null;
    }

    public Object c;

    /** Gathers the device values the analytics client reports. */
    public void n() {
        entries.put("os_name", "android");
        entries.put("os_version", android.os.Build.VERSION.RELEASE);
        entries.put("device_brand", android.os.Build.BRAND);
        entries.put("device_manufacturer", android.os.Build.MANUFACTURER);
        entries.put("device_model", android.os.Build.MODEL);
        entries.put("language", java.util.Locale.getDefault().getLanguage());
    }
}
