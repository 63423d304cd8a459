package com.alipay.ams.component.registry;

import com.alipay.ams.component.bridge.BridgeEvent;
import com.alipay.ams.component.bridge.EventCenter;
import com.alipay.ams.component.bridge.EventHandler;
import com.alipay.ams.component.bus.BusMessageHandler;
import com.alipay.ams.component.service.ServiceLocator;
import com.alipay.plus.webview.bridge.bus.BusContext;
import com.alipay.plus.webview.bridge.bus.BusMessage;
import com.alipay.plus.webview.kit.log.AlipayLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each component's handlers for page events (by event name, in registration order) and for bus
 * messages. Page events and bus messages of a component arrive here.
 */
public class HandlerRegistry {
    public static final Map<String, Map<String, List<EventHandler>>> handlers = new ConcurrentHashMap<>();
    public static final Map<String, List<BusMessageHandler>> busHandlers = new ConcurrentHashMap<>();
    public static final Set<String> launched = ConcurrentHashMap.newKeySet();

    public static synchronized void register(String bizId, EventHandler handler) {
        handler.bizId = bizId;
        Map<String, List<EventHandler>> byName = handlers.get(bizId);
        if (byName == null) {
            byName = new LinkedHashMap<>();
            handlers.put(bizId, byName);
        }
        List<EventHandler> list = byName.get(handler.getEventName());
        if (list == null) {
            list = new ArrayList<>();
            byName.put(handler.getEventName(), list);
        }
        if (!list.contains(handler)) {
            list.add(handler);
        }
    }

    public static synchronized void register(String bizId, BusMessageHandler handler) {
        List<BusMessageHandler> list = busHandlers.get(bizId);
        if (list == null) {
            list = new ArrayList<>();
            busHandlers.put(bizId, list);
        }
        list.add(handler);
    }

    public static synchronized List<EventHandler> getHandlers(String bizId, String eventName) {
        Map<String, List<EventHandler>> byName = handlers.get(bizId);
        List<EventHandler> list = byName == null ? null : byName.get(eventName);
        return list == null ? null : new ArrayList<>(list);
    }

    /**
     * A page event: its handlers run in order until one returns true, then the component's event
     * listeners hear of it. False when no handler took it.
     */
    public static boolean dispatch(String bizId, BridgeEvent event) {
        boolean handled = false;
        List<EventHandler> list = getHandlers(bizId, event.getEventName());
        if (list == null || list.isEmpty()) {
            AlipayLog.w("HandlerRegistry", "no handler for page event " + event.getEventName());
        } else {
            for (EventHandler handler : list) {
                if (handler.handleEvent(event)) {
                    handled = true;
                    break;
                }
            }
        }
        EventCenter eventCenter = ServiceLocator.get(bizId).getService("EventCenter", EventCenter.class);
        if (eventCenter != null) {
            eventCenter.notifyListeners(event.getEventName());
        }
        return handled;
    }

    /** A bus message from the page, offered to each bus handler; the first reply is returned. */
    public static BusMessage dispatch(String bizId, BusContext context, BusMessage message) {
        List<BusMessageHandler> list = busHandlers.get(bizId);
        if (list != null) {
            for (BusMessageHandler handler : new ArrayList<>(list)) {
                BusMessage reply = handler.onMessage(context, message);
                if (reply != null) {
                    return reply;
                }
            }
        }
        return null;
    }

    /** The page of bizId has launched. */
    public static void notifyLaunched(String bizId) {
        launched.add(bizId);
        AlipayLog.i("HandlerRegistry", "page launched: " + bizId);
    }

    public static boolean isLaunched(String bizId) {
        return launched.contains(bizId);
    }

    /** Forgets the handlers of bizId; each is told it is destroyed. */
    public static void remove(String bizId) {
        Map<String, List<EventHandler>> removed = handlers.remove(bizId);
        if (removed != null) {
            for (List<EventHandler> list : removed.values()) {
                for (EventHandler handler : list) {
                    handler.onDestroy();
                }
            }
        }
        busHandlers.remove(bizId);
        launched.remove(bizId);
    }
}
