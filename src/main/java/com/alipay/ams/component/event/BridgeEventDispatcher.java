/*
 * Keeps one dispatcher per engine instance id in a static concurrent map: get creates it, and
 * destroy drops it. Listeners are registered by event name. dispatch calls them in registration
 * order, and the first one to return true consumes the event.
 */
package com.alipay.ams.component.event;

import com.alipay.ams.component.bridge2.BridgeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Per engine instance: the container events' listeners, and the way out to the page.
 */
public class BridgeEventDispatcher {
    public static final Map<String, BridgeEventDispatcher> dispatchers = new ConcurrentHashMap<>();

    public final String instanceId;
    public final Map<String, List<BridgeEventListener>> listeners = new HashMap<>();

    public BridgeEventDispatcher(String instanceId) {
        this.instanceId = instanceId;
    }

    public static BridgeEventDispatcher get(String instanceId) {
        BridgeEventDispatcher dispatcher = dispatchers.get(instanceId);
        if (dispatcher == null) {
            dispatcher = new BridgeEventDispatcher(instanceId);
            // If two callers race, putIfAbsent keeps the first dispatcher stored; the loser drops
            // its own, so every caller of an id shares one instance.
            BridgeEventDispatcher previous = dispatchers.putIfAbsent(instanceId, dispatcher);
            if (previous != null) {
                dispatcher = previous;
            }
        }
        return dispatcher;
    }

    public static void destroy(String instanceId) {
        BridgeEventDispatcher dispatcher = dispatchers.remove(instanceId);
        // Clearing also empties a dispatcher that callers still hold, so it then dispatches to
        // nobody; a later get builds a fresh one.
        if (dispatcher != null) {
            dispatcher.clear();
        }
    }

    public synchronized void addListener(String eventName, BridgeEventListener listener) {
        List<BridgeEventListener> list = listeners.get(eventName);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventName, list);
        }
        list.add(listener);
    }

    /** Calls the listeners of eventName in order until one returns true. */
    public boolean dispatch(String eventName, JSONObject data) {
        List<BridgeEventListener> list;
        synchronized (this) {
            // The snapshot lets listeners run outside the lock. A listener added during a dispatch
            // is only called on the next event.
            list = listeners.containsKey(eventName) ? new ArrayList<>(listeners.get(eventName)) : null;
        }
        if (list == null) {
            return false;
        }
        for (BridgeEventListener listener : list) {
            if (listener.onEvent(eventName, instanceId, data)) {
                return true;
            }
        }
        return false;
    }

    public boolean sendToWeb(String data) {
        return BridgeManager.get(instanceId).sendToWeb(data, null);
    }

    public synchronized void clear() {
        listeners.clear();
    }
}
