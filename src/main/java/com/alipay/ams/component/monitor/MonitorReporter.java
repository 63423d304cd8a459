package com.alipay.ams.component.monitor;

import com.alipay.plus.webview.kit.log.AlipayLog;

import java.util.HashMap;
import java.util.Map;

/**
 * One monitor event: an event id, the instance it belongs to, and its parameters. send and report
 * hand it to the listeners registered with PigeonError; commit hands it as a performance log.
 */
public class MonitorReporter {

    public enum LogType {
        BEHAVIOR_LOG,
        PERFORMANCE_LOG
    }

    public enum Level {
        INFO,
        ERROR
    }

    public final String eventId;
    public final String instanceId;
    public String eventName;
    public LogType logType = LogType.BEHAVIOR_LOG;
    public Level level = Level.INFO;
    public final Map<String, Object> params = new HashMap<>();

    public MonitorReporter(String instanceId, String eventId) {
        this.instanceId = instanceId;
        this.eventId = eventId;
    }

    public MonitorReporter(String instanceId, String eventId, Map<String, ?> params) {
        this(instanceId, eventId);
        this.params.putAll(params);
    }

    public static MonitorReporter create(String eventId) {
        return new MonitorReporter("singleton", eventId);
    }

    public static MonitorReporter create(String instanceId, String eventId) {
        return new MonitorReporter(instanceId, eventId);
    }

    /** An event logged under tag: an instance id, or "singleton" for the SDK itself. */
    public static MonitorReporter createWithTag(String tag, String eventId) {
        return create(tag, eventId);
    }

    public static MonitorReporter startEvent(String instanceId, String eventId) {
        return create(instanceId, eventId);
    }

    public static MonitorReporter createGlobal(String eventId) {
        return create(eventId);
    }

    public static MonitorReporter startGlobalEvent(String eventId) {
        return create(eventId);
    }

    public static MonitorReporter createError(String eventId) {
        MonitorReporter reporter = create(eventId);
        reporter.level = Level.ERROR;
        return reporter;
    }

    public MonitorReporter addParam(String key, Object value) {
        return put(key, value);
    }

    public MonitorReporter put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public MonitorReporter putAll(Map<String, ?> values) {
        params.putAll(values);
        return this;
    }

    public MonitorReporter setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public MonitorReporter setErrorName(String errorName) {
        level = Level.ERROR;
        return put("errorName", errorName);
    }

    /** The log's ERROR level makes this an error event; any other level an info event. */
    public MonitorReporter setLevel(AlipayLog.c_2 logLevel) {
        level = logLevel == AlipayLog.c_2.ERROR ? Level.ERROR : Level.INFO;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    public void report() {
        PigeonError.dispatch(this);
    }

    public void send() {
        PigeonError.dispatch(this);
    }

    /** Sends this event as a performance log rather than a behavior log. */
    public void commit() {
        logType = LogType.PERFORMANCE_LOG;
        PigeonError.dispatch(this);
    }

    @Override
    public String toString() {
        return "Monitor{" + eventId + (eventName != null ? " " + eventName : "") + " instance=" + instanceId
                + " level=" + level + " params=" + params + '}';
    }
}
