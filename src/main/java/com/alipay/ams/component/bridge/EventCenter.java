package com.alipay.ams.component.bridge;

import com.alipay.ams.component.bridge2.BridgeManager;
import com.alipay.ams.component.event.EventListener;
import com.alipay.ams.component.registry.HandlerRegistry;
import com.alipay.plus.webview.kit.log.AlipayLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One component's events: events sent to its page, listeners for events from its page, and
 * one-time events consumed once.
 */
public class EventCenter {
    public final String bizId;
    public final Map<String, List<EventListener>> listeners = new HashMap<>();
    public final Set<String> consumed = new HashSet<>();
    public boolean destroyed;

    public EventCenter(String bizId) {
        this.bizId = bizId;
    }

    /** Sends an event with its data to the component's page. */
    public boolean dispatch(String eventName, String data) {
        return BridgeManager.get(bizId).sendToWeb(eventName, data);
    }

    public boolean sendEvent(String eventName, String data) {
        return dispatch(eventName, data);
    }

    /** Sends an event of the given level; DEBUG events are not logged. */
    public boolean sendEvent(String eventName, String data, LogLevel level) {
        if (level != LogLevel.DEBUG) {
            AlipayLog.i("EventCenter", "sendEvent " + eventName);
        }
        return dispatch(eventName, data);
    }

    public enum LogLevel {
        DEBUG,
        INFO,
        ERROR
    }

    public boolean send(String eventName, String data) {
        return dispatch(eventName, data);
    }

    public void subscribe(String eventName, EventListener listener) {
        register(eventName, listener);
    }

    public synchronized void register(String eventName, EventListener listener) {
        List<EventListener> list = listeners.get(eventName);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventName, list);
        }
        list.add(listener);
    }

    /** Tells the listeners of eventName that the page sent it. */
    public void notifyListeners(String eventName) {
        List<EventListener> list;
        synchronized (this) {
            list = listeners.containsKey(eventName) ? new ArrayList<>(listeners.get(eventName)) : null;
        }
        if (list != null) {
            for (EventListener listener : list) {
                listener.onEvent(eventName);
            }
        }
    }

    /** True the first time eventName is consumed, false every time after. */
    public synchronized boolean consume(String eventName) {
        return consumed.add(eventName);
    }

    /** False once the component is destroyed: its UI events are then ignored. */
    public boolean shouldHandle(String eventName) {
        return !destroyed;
    }

    public List<EventHandler> getHandlers(String eventName) {
        return HandlerRegistry.getHandlers(bizId, eventName);
    }

    public void destroy() {
        destroyed = true;
        listeners.clear();
    }
}
