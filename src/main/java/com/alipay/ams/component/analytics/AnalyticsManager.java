/*
 * Configures the log-lite analytics library once per process and routes every monitor event
 * through one registered listener. That listener logs the event locally, adds the shared common
 * parameters, sends it as a performance or behavior log, and then passes it to any extra
 * listeners. init2 and destroy share a reference count: each init2 call adds one, and destroy
 * flushes logs and removes one. Once the count reaches zero and ServiceLocator is inactive,
 * destroy puts back the uncaught-exception handler that was in place before setup. Crash tracking
 * works by swapping between two handlers captured during setup.
 */
package com.alipay.ams.component.analytics;

import android.content.Context;

import com.alipay.ams.component.base.R;
import com.alipay.ams.component.framework.adapter.exports.AlipayClassUtils;
import com.alipay.ams.component.monitor.ErrorLogger;
import com.alipay.ams.component.monitor.MonitorReporter;
import com.alipay.ams.component.monitor.PigeonError;
import com.alipay.ams.component.params.ParamBuilder;
import com.alipay.ams.component.service.ServiceLocator;
import com.alipay.plus.webview.kit.log.AlipayLog;
import com.iap.ac.android.loglite.api.AnalyticsConfig;
import com.iap.ac.android.loglite.api.CommonAnalyticsAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AnalyticsManager {

    /**
     * Written once by getInstance; volatile so the unlocked null check there sees a fully built
     * object.
     */
    public static volatile AnalyticsManager instance;
    /**
     * Default uncaught-exception handler read right after the strategy config is applied;
     * enableCrashTrack puts it back.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Default uncaught-exception handler read before the strategy config is applied;
     * disableCrashTrack puts it back.
     */
    public Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Epoch milliseconds set by markStartTime; while it is 0 the listener adds no fsDuration.
     */
    public long startTime;
    /**
     * Extra listeners that forwardEvent calls for each uploaded event; null or empty means there
     * are none.
     */
    public List<PigeonError.LogListener> listeners;

    public boolean initialized = false;
    public volatile boolean enabled = true;
    public volatile boolean crashTrackEnabled = true;
    /**
     * Key/value pairs merged into every uploaded event; putCommonParam skips nulls because a
     * ConcurrentHashMap rejects null keys and values.
     */
    public final Map<String, String> commonParams = new ConcurrentHashMap<>();
    /**
     * When true, sendBehaviorLog skips the extra sendAntEvent call.
     */
    public boolean behaviorAntEventDisabled = false;

    /**
     * Number of init2 calls not yet matched by destroy.
     */
    public AtomicInteger refCount = new AtomicInteger(0);

    /**
     * Seeds the default common parameters so they exist even before init2 runs.
     */
    public AnalyticsManager() {
        initCommonParams();
    }

    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }

    public synchronized int getRefCount() {
        return refCount.get();
    }

    /**
     * Returns a HashMap snapshot, so changes by the caller never reach the shared map.
     */
    public Map<String, String> copyCommonParams() {
        return new HashMap<>(commonParams);
    }

    /**
     * Baseline keys, also restored after the map is cleared on a repeat init2, which drops trackId
     * and any custom keys.
     */
    public final void initCommonParams() {
        commonParams.put("eventSource", "sdk");
        commonParams.put("platform", "Android");
        commonParams.put("containerVersion", "1.18.1.0.20240909.1");
    }

    /**
     * init log service，call before {@link MonitorReporter#create(String)}
     * @param context
     * @param enabled
     * @param release
     * @param crashTrackDisabled
     */
    public void init2(Context context, boolean enabled, boolean release, boolean crashTrackDisabled) {
        // Both flags are overwritten on every call, including repeat calls that skip setup.
        this.enabled = enabled;
        this.crashTrackEnabled = !crashTrackDisabled;
        // Counted before the class check, so every call needs a matching destroy even when the
        // library is absent.
        refCount.incrementAndGet();
        // If the library class is missing, nothing is set up, initialized stays false, and the
        // send methods only log a warning.
        if (AlipayClassUtils.isClassValid("com.iap.ac.android.loglite.api.AnalyticsConfig")) {
            if (!initialized) {
                // The app id ends in PROD or PRE depending on release; the upload URL comes from
                // resources.
                AnalyticsConfig.init(context, "YOUR_APP_ID-" +
                        (release ? "PROD" : "PRE"), context.getString(R.string.ams_log_upload_url));
                // Only crashTrackEnable varies; for example, crashTrackDisabled=true produces
                // "crashTrackEnable":false.
                String strategyConfig = "{\n" +
                        "  \"enable\":true,\n" +
                        "  \"autoTrackEnable\":false,\n" +
                        "  \"crashTrackEnable\":" + this.crashTrackEnabled + ",\n" +
                        "  \"http2Enable\": true,\n" +
                        "  \"bizSettings\":{\n" +
                        "    \"antom\":{\n" +
                        "      \"write\":true,\n" +
                        "      \"openId\":false,\n" +
                        "      \"instanceId\":false,\n" +
                        "      \"maxLogCount\":5\n" +
                        "    }\n" +
                        "  }\n" +
                        "}";

                try {
                    // Captured before the config is applied, so it can be compared with
                    // defaultHandler afterwards.
                    previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                    AnalyticsConfig.setStrategyConfig(strategyConfig);
                    if (this.crashTrackEnabled) {
                        AnalyticsConfig.addCrashWhiteList("com.alipay");
                        AnalyticsConfig.addCrashWhiteList("com.iap");
                    }
                    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                } catch (Exception e) {
                    // A failure here is only logged; the upload URL and the listener are still
                    // registered below.
                    ErrorLogger.log("LogLiteManager.init", "init error" + e.getMessage());
                }
                AnalyticsConfig.registerBizTypeToUploadUrl("antom_sdk", context.getString(R.string.ams_log_upload_url));
                // Registered under "singleton", the same key that flushLogs passes to
                // ParamBuilder.flush.
                PigeonError.register("singleton", new PigeonError.LogListener() {
                    @Override
                    public void logEvent(MonitorReporter monitor) {
                        if (startTime > 0) {
                            // For example, if startTime is 1000 and the event fires at 4500,
                            // fsDuration is 3500 ms.
                            monitor.put("fsDuration", (System.currentTimeMillis() - startTime));
                        }

                        // Local logging happens for every event, even when uploading is disabled.
                        switch (monitor.getLevel()) {
                            case ERROR:
                                AlipayLog.e("AlipayMonitor", monitor.toString());
                                break;
                            default:
                                AlipayLog.i("AlipayMonitor", monitor.toString());
                        }
                        // Only while enabled are the common parameters merged and the event
                        // uploaded and forwarded.
                        if (enabled) {
                            monitor.putAll(commonParams);
                            Map<String, String> params = ParamBuilder.build(monitor);
                            // PERFORMANCE_LOG events go to the performance channel; every other
                            // log type goes to the behavior channel.
                            if (monitor.logType == MonitorReporter.LogType.PERFORMANCE_LOG) {
                                sendPerformanceLog(monitor.eventId, params);
                            } else {
                                sendBehaviorLog(monitor.eventId, params);
                            }
                            forwardEvent(monitor);
                        }
                    }
                });
                // Set only after the listener is registered; both send methods check it.
                initialized = true;

                MonitorReporter.create("a3753.b101271.c388217.d512468")
                        .put("scene", (Object) "init")
                        .put("isCrashTack", this.crashTrackEnabled)
                        .put("success", defaultHandler != previousHandler)
                        .send();
            } else {
                // On a repeat init2, the defaults are restored, the library session id is
                // refreshed, and the tracked handler is reinstalled if crash tracking is on.
                commonParams.clear();
                initCommonParams();
                CommonAnalyticsAgent.getInstance("").refreshLogSessionId();
                if (this.crashTrackEnabled) {
                    enableCrashTrack();
                }
            }
        }
    }

    public void setTrackId(String trackId) {
        commonParams.put("trackId", trackId);
    }

    /**
     * Turns off uploading and forwarding only; the listener still writes to the local log.
     */
    public void setEnable(boolean enabled) {
        AlipayLog.i("AlipayMonitor", "setEnable " + enabled);
        this.enabled = enabled;
    }

    public void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Does nothing when crash tracking is off; otherwise it reports whether previousHandler is now
     * the default.
     */
    public void disableCrashTrack() {
        if (!crashTrackEnabled) return;
        if (previousHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
        MonitorReporter.create("a3753.b101271.c388217.d512468")
                .put("scene", (Object) "disableCrashTrack")
                .put("success", previousHandler == Thread.getDefaultUncaughtExceptionHandler())
                .send();
    }

    /**
     * Does nothing when crash tracking is off; otherwise it reports whether defaultHandler is now
     * the default.
     */
    public final void enableCrashTrack() {
        if (!crashTrackEnabled) return;
        if (defaultHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }
        MonitorReporter.create("a3753.b101271.c388217.d512468")
                .put("scene", (Object) "enableCrashTrack")
                .put("success", defaultHandler == Thread.getDefaultUncaughtExceptionHandler())
                .send();
    }

    public void setBehaviorAntEventDisabled(boolean behaviorAntEventDisabled) {
        this.behaviorAntEventDisabled = behaviorAntEventDisabled;
    }

    public final void sendBehaviorLog(String code, Map<String, String> data) {
        if (!initialized) {
            AlipayLog.w("AlipayMonitor", "must call init() before");
            return;
        }
        // Writes "code" into the caller's map, and the same map is sent twice when ant events are
        // enabled.
        data.put("code", code);
        CommonAnalyticsAgent.getInstance("antom").sendBehaviorLog(code, "antom_sdk", data);
        if (!behaviorAntEventDisabled) {
            CommonAnalyticsAgent.getInstance("antom").sendAntEvent(code, "antom_sdk", data);
        }
    }

    public final void sendPerformanceLog(String code, Map<String, String> data) {
        if (!initialized) {
            AlipayLog.w("AlipayMonitor", "must call init() before");
            return;
        }
        CommonAnalyticsAgent.getInstance("antom").sendPerformanceLog(code, "antom_sdk", data);
    }

    public void putCommonParam(String k, String v) {
        if (k != null && v != null) {
            commonParams.put(k, v);
        }
    }

    /**
     * Reports whether the default handler differs from the one captured at setup, then flushes
     * ParamBuilder's "singleton" data and the library buffers.
     */
    public void flushLogs(String scene) {
        MonitorReporter.create("a3753.b101271.c388217.d512458")
                .put("isCrashTrackOverride", defaultHandler != Thread.getDefaultUncaughtExceptionHandler())
                .put("isCrashTack", crashTrackEnabled)
                .put("scene", (Object) scene)
                .send();
        ParamBuilder.flush("singleton");
        CommonAnalyticsAgent.getInstance("antom").flushLogs();
    }

    /**
     * release one reference to the log service
     */
    public synchronized void destroy() {
        // Works on the shared singleton.
        AnalyticsManager instance = AnalyticsManager.getInstance();
        instance.flushLogs("destroyInstance");
        // The guard stops the count from going below zero: a count of 1 becomes 0, and a count of
        // 0 stays 0.
        int remaining = refCount.get() > 0 ? refCount.decrementAndGet() : 0;
        // no more instance alive, stop crash tracking
        if (remaining <= 0 && !ServiceLocator.isActive()) {
            instance.disableCrashTrack();
        }
    }

    /**
     * Runs last in the listener, after the upload calls.
     */
    public final void forwardEvent(MonitorReporter monitor) {
        if (monitor == null || listeners == null || listeners.isEmpty()) {
            return;
        }
        for (PigeonError.LogListener logListener : listeners) {
            logListener.logEvent(monitor);
        }
    }
}
