package com.alipay.ams.component.service;

import com.alipay.ams.component.analytics.AnalyticsManager;
import com.alipay.ams.component.monitor.MonitorReporter;

import java.util.Map;

/**
 * A component's monitor: its events go out as monitor reports under the component's id.
 */
public class Monitor {
    public static final String SERVICE_NAME = "Monitor";
    public static final String serviceName = SERVICE_NAME;

    public final String bizId;
    public final long startTime = System.currentTimeMillis();

    public Monitor(String bizId) {
        this.bizId = bizId;
    }

    public long getStartTime() {
        return startTime;
    }

    /** The log's common parameters with this component's instance id, as the page logs them. */
    public Map<String, String> getConfig() {
        Map<String, String> config = AnalyticsManager.getInstance().copyCommonParams();
        config.put("instanceId", bizId);
        return config;
    }

    public void log(String eventId, Map<String, ?> info) {
        MonitorReporter reporter = MonitorReporter.create(bizId, eventId);
        reporter.putAll(extras);
        if (info != null) {
            reporter.putAll(info);
        }
        reporter.report();
    }

    public void recordEvent(String eventId, Map<String, ?> info) {
        log(eventId, info);
    }

    public void reportError(String eventId, String errorName, String errorMessage) {
        MonitorReporter.create(bizId, eventId)
                .setErrorName(errorName)
                .put("errorMessage", errorMessage)
                .report();
    }

    /** Extra values added to every later log of this monitor, such as the web app's version. */
    public final java.util.Map<String, Object> extras = new java.util.concurrent.ConcurrentHashMap<>();

    public void setExtra(String key, Object value) {
        extras.put(key, value);
    }
}
