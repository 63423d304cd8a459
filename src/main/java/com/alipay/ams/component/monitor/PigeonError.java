package com.alipay.ams.component.monitor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivers monitor events to the log listeners registered by name. Events sent while no listener
 * is registered wait until flush.
 */
public class PigeonError {

    public interface LogListener {
        void logEvent(MonitorReporter monitor);
    }

    public static final Map<String, LogListener> listeners = new LinkedHashMap<>();
    public static final List<MonitorReporter> pending = new ArrayList<>();

    public static synchronized void register(String name, LogListener listener) {
        listeners.put(name, listener);
    }

    public static void dispatch(MonitorReporter monitor) {
        List<LogListener> targets;
        synchronized (PigeonError.class) {
            if (listeners.isEmpty()) {
                pending.add(monitor);
                return;
            }
            targets = new ArrayList<>(listeners.values());
        }
        for (LogListener listener : targets) {
            listener.logEvent(monitor);
        }
    }

    /** Hands the events that waited for a listener to the one registered under name. */
    public static void flush(String name) {
        List<MonitorReporter> waiting;
        LogListener listener;
        synchronized (PigeonError.class) {
            listener = listeners.get(name);
            if (listener == null) {
                return;
            }
            waiting = new ArrayList<>(pending);
            pending.clear();
        }
        for (MonitorReporter monitor : waiting) {
            listener.logEvent(monitor);
        }
    }
}
