package com.alipay.ams.component.params;

import com.alipay.ams.component.monitor.MonitorReporter;
import com.alipay.ams.component.monitor.PigeonError;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a monitor event into the flat string parameters a log line carries.
 */
public class ParamBuilder {

    public static Map<String, String> build(MonitorReporter monitor) {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, Object> entry : monitor.params.entrySet()) {
            out.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        out.put("instanceId", monitor.instanceId);
        if (monitor.eventName != null) {
            out.put("eventName", monitor.eventName);
        }
        return out;
    }

    /** Sends the monitor events that were waiting for the named log listener. */
    public static void flush(String name) {
        PigeonError.flush(name);
    }
}
