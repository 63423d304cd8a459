package com.alipay.ams.component.service;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A component's performance points: each tracked point is the time since the component started,
 * and a started timer is kept by name.
 */
public class ActionTracker {
    public static final String SERVICE_NAME = "ActionTracker";
    public static final String serviceName = SERVICE_NAME;

    public final long startTime = System.currentTimeMillis();
    public final JSONObject points = new JSONObject();

    public synchronized void track(String point) {
        try {
            points.put(point, System.currentTimeMillis() - startTime);
        } catch (JSONException ignored) {
        }
    }

    public synchronized void start(String timer) {
        track(timer);
    }

    public void record(String point) {
        track(point);
    }

    public synchronized String getLog() {
        return points.toString();
    }

    public String getRecords() {
        return getLog();
    }
}
