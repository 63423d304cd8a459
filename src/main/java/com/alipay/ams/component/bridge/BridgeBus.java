/*
 * Routes events between native code and a page in a WebView. Outgoing events are built as
 * BridgeEvent objects, stamped with the bus name as instanceId, serialized to JSON and run as
 * script through the WebSdk singleton. Incoming events parsed elsewhere go to notifyEvent, which
 * walks the EventHandler list registered for the event name until one returns true. A WebView must
 * be set before dispatch can send anything. Handlers get a back-reference to the bus when added
 * and are released through destroy, which also drops the WebView.
 */
package com.alipay.ams.component.bridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alipay.ams.component.bridge2.WebSdk;
import com.alipay.ams.component.monitor.ErrorLogger;
import com.alipay.ams.component.monitor.MonitorReporter;
import com.alipay.plus.webview.kit.log.AlipayLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeBus {

    /**
     * Target page for outgoing events; while it is null dispatch returns false, and destroy resets
     * it to null.
     */
    public WebView webView;
    /**
     * Copied into every dispatched event's instanceId, and used by CheckoutEventJSPlugin as this
     * bus's key when routing incoming messages.
     */
    public String busName;
    public String tag = "BridgeBus";
    /**
     * Maps an event name to its handler list, which notifyEvent calls in insertion order. The map
     * is concurrent, but each list is a plain ArrayList.
     */
    public Map<String, List<EventHandler>> handlers = new ConcurrentHashMap<>();
    /**
     * Events held back by dispatch with asyncCrash true, at most one entry per event name; a later
     * held dispatch with the same name replaces the stored event.
     */
    public Map<String, PendingEvent> pendingEvents = new HashMap<>();

    public static int instanceCount = 0;

    public BridgeBus(String busName) {
        this.busName = busName;
        // Static count of buses built in the process, appended to tag so the first bus logs as
        // BridgeBus1 and the second as BridgeBus2.
        instanceCount++;
        this.tag += (instanceCount);
    }

    public void setWebView(WebView wv) {
        webView = wv;
    }

    public WebView getWebView() {
        return webView;
    }

    public String getBusName() {
        return busName;
    }

    /**
     * 发送带上下文的 WebSdkEvent 给 web 侧
     */
    public boolean sendInfoEvent(String eventName, String extraData) {
        // The level is always INFO, so the send is also reported to monitoring; only DEBUG skips
        // reporting.
        BridgeEvent event = BridgeEvent.create(eventName, extraData, EventLevel.INFO);
        return dispatch(false, event);
    }

    /**
     * 发送带上下文的 WebSdkEvent 给 web 侧
     */
    public boolean sendEvent(String eventName, String extraData, EventLevel level) {
        BridgeEvent event = BridgeEvent.create(eventName, extraData, level);
        return dispatch(false, event);
    }

    // 待派发触发器
    public static class PendingEvent {
        public BridgeEvent event;
        public boolean triggered = false;
    }

    /**
     * Returns false when no WebView is set or the event is only held; otherwise it returns
     * whatever executeJs returns.
     */
    public final boolean dispatch(boolean asyncCrash, BridgeEvent event) {
        AlipayLog.d(tag, "sendBridgeEvent: " + event.getEventName());
        if (webView == null) {
            AlipayLog.e(tag, "sendEvent: WebView is null");
            return false;
        }
        // Overwrites any instanceId the event carried, so the page sees which bus sent it.
        event.instanceId = getBusName();

        // Held path. The first event with a name is stored and not sent. Later ones replace the
        // stored event until its entry is marked triggered. After that, a held dispatch sends the
        // stored event and clears it; the next one finds nothing stored and sends its own event.
        // For example, a triggered entry holding A: dispatch(true, B) sends A, then dispatch(true,
        // C) sends C.
        if (asyncCrash) {
            String triggerEventName = event.getEventName();
            if (!pendingEvents.containsKey(triggerEventName)) {
                PendingEvent pendingEvent = new PendingEvent();
                pendingEvent.event = event;
                pendingEvent.triggered = false;
                // put没有找到相同的key会返回null
                pendingEvents.put(triggerEventName, pendingEvent);
                // Nothing reaches the page yet, so the caller sees false.
                return false;
            } else {
                PendingEvent pendingEvent = pendingEvents.get(triggerEventName);
                if (pendingEvent == null || !pendingEvent.triggered) {
                    pendingEvent.event = event; // 保存事件
                    AlipayLog.w(tag, "triggerEventName: not triggered eventName " + triggerEventName);
                    return false;
                } else {
                    BridgeEvent savedEvent = pendingEvent.event;
                    if (savedEvent != null) {
                        pendingEvent.event = null;
                        // The slot is emptied before recursing with asyncCrash false, so the saved
                        // event goes straight to the send path and cannot be sent twice.
                        return dispatch(false, savedEvent);
                    } else {
                        return dispatch(false, event);
                    }
                }
            }
        } else {
            // Direct path: the whole event, context included, becomes the JSON message body.
            String eventJSON = event.toJSONObject().toString();
            // DEBUG events skip monitoring; INFO and ERROR sends are reported with their event
            // name.
            if (event.shouldReport()) {
                MonitorReporter.create("a3753.b101271.c388217.d512452")
                    .setEventName("sdk_event_sendMessageToWeb")
                    .addParam("eventName", event.getEventName())
                    .report();
            }
            // The JSON is wrapped as a page event named sdkToCheckoutMessage and run in the
            // WebView, with no result callback.
            return WebSdk.getSingleton().executeJs(webView, "sdkToCheckoutMessage", com.alipay.ams.component.bridge2.BridgeManager.toPageEvent("sdkToCheckoutMessage", eventJSON), null);
        }
    }

    /**
     * 注册 APP 侧事件处理器
     */
    public void addHandler(EventHandler handler) {
        addHandler(handler, false);
    }

    /**
     * 注册 APP 侧事件处理器
     *
     * @param clear   清空之前注册的 Handler
     */
    public void addHandler(EventHandler handler, boolean clear) {
        // The back-reference is set before the handler is stored, so a handler can reach its bus
        // from the first handle call.
        if (handler != null) {
            handler.bridgeBus = this;
        }

        // A list is created for a new event name. With clear true, the existing list is replaced
        // by an empty one, dropping earlier handlers for that name.
        if (clear || !handlers.containsKey(handler.getEventName())) {
            handlers.put(handler.getEventName(), new ArrayList<>());
        }
        List<EventHandler> existHandlers = handlers.get(handler.getEventName());
        // The same handler is added only once, as judged by equals.
        if (!existHandlers.contains(handler)) {
            existHandlers.add(handler);
        }
    }

    /**
     * Returns the stored list itself, not a copy. Returns null if the name was never registered
     * and never passed to notifyEvent.
     */
    public List<EventHandler> getHandlers(String name) {
        if (handlers.containsKey(name)) {
            return handlers.get(name);
        }
        return null;
    }

    /**
     * 处理来自 web 侧的事件
     */
    public boolean notifyEvent(String eventName, BridgeEvent event) {
        // Returns true only when some handler swallows the event; handlers after that one are not
        // called.
        AlipayLog.v(tag, "notifyEvent: eventName " + eventName);
        if (TextUtils.isEmpty(eventName)) {
            AlipayLog.w(tag, "notifyEvent: eventName is null ");
            ErrorLogger.reportError("BridgeBus.notifyEvent", "eventName is null");
            return false;
        }

        if (handlers != null) {
            // An unknown name gets an empty list registered, so the loop runs zero times and the
            // method returns false.
            if (!handlers.containsKey(eventName)) {
                handlers.put(eventName, new ArrayList<>());
            }
            List<EventHandler> handlerList = handlers.get(eventName);
            for (EventHandler handler : handlerList) {
                boolean swallow = handler.handle(event);
                if (swallow) {
                    return true;
                }
            }
        } else {
            ErrorLogger.reportError("BridgeBus.notifyEvent", String.format("notifyEvent error, eventName=%s , bridgeEvent =%s ", eventName, event));
        }
        return false;
    }

    /**
     * Calls onDestroy on every handler under every name, then empties the map and drops the
     * WebView. If one throws, the exception is reported instead of rethrown, and the remaining
     * onDestroy calls and the clearing are skipped.
     */
    public void destroy() {
        try {
            Collection<List<EventHandler>> vs = handlers.values();
            for (List<EventHandler> vl: vs) {
                for (EventHandler eh: vl) {
                    if (eh != null) {
                        eh.onDestroy();
                    }
                }
            }
            handlers.clear();
            setWebView(null);
        } catch (Throwable e) {
            ErrorLogger.reportException(tag + "#destroy#exception ", e);
        }
    }

    /**
     * Each value is the lowercase form written to JSON and matched by BridgeEvent.parse.
     */
    public enum EventLevel {
        DEBUG("debug"),
        INFO("info"),
        ERROR("error");

        public final String value;

        EventLevel(String v) {
            this.value = v;
        }

        public String toString() {
            return this.value;
        }
    }

    /**
     * Message envelope sent both ways. The name and mode tell the direction, instanceId picks the
     * bus, and context holds the event name and data.
     */
    public static class BridgeEvent {
        public String name;
        public String mode;
        public String instanceId;
        public EventLevel level = EventLevel.INFO;
        public EventContext context;

        /**
         * Returns the context's data, which is null when the event was created with empty extra
         * data; only a missing context yields a fresh empty object.
         */
        public JSONObject getContextData() {
            if (context != null) {
                return context.data;
            }
            return new JSONObject();
        }

        public static BridgeEvent create(String event, String extraData, EventLevel level) {
            BridgeEvent bridgeEvent = new BridgeEvent();

            // Outgoing events are always tagged SDK_TO_APP in Component mode; incoming messages
            // must carry APP_TO_SDK instead.
            bridgeEvent.name = "SDK_TO_APP";
            bridgeEvent.mode = "Component";
            // A null level defaults to INFO, so the event is reported on send.
            bridgeEvent.level = level != null ? level : EventLevel.INFO;
            bridgeEvent.context = new EventContext(event, extraData);

            return bridgeEvent;
        }

        /**
         * A missing name, mode or instanceId becomes an empty string through optString. Any level
         * other than lowercase debug or error, including a missing one, maps to INFO, so "ERROR"
         * becomes INFO. Without a context object, context stays null and getEventName returns
         * null. Throws when the payload is not a JSON object.
         */
        public static BridgeEvent parse(String payloadJSON) throws Exception {
            JSONObject bridgeEvent = new JSONObject(payloadJSON);

            BridgeEvent payload = new BridgeEvent();

            payload.name = bridgeEvent.optString("name");
            payload.mode = bridgeEvent.optString("mode");
            payload.instanceId = bridgeEvent.optString("instanceId");
            String levelStr = bridgeEvent.optString("level", "info");
            switch (levelStr) {
                case "debug":
                    payload.level = EventLevel.DEBUG;
                    break;
                case "error":
                    payload.level = EventLevel.ERROR;
                    break;
                default:
                    // info
                    payload.level = EventLevel.INFO;
                    break;
            }

            JSONObject ctx = bridgeEvent.optJSONObject("context");
            if (ctx != null) {
                payload.context = EventContext.parse(ctx);
            }

            return payload;
        }

        public String getEventName() {
            if (context != null) {
                return context.event;
            }
            return null;
        }

        public boolean shouldReport() {
            return level != EventLevel.DEBUG;
        }

        public JSONObject toJSONObject() {
            JSONObject json = new JSONObject();
            try {
                json.put("name", name);
                json.put("mode", mode);
                json.put("instanceId", instanceId);
                // The enum object is stored as is; when the JSON is written, its toString gives
                // the lowercase value, such as info.
                json.put("level", level);
                if (context != null) {
                    json.put("context", context.toJSONObject());
                }
            } catch (JSONException e) {
                ErrorLogger.reportException("BridgeBus$BridgeEvent.toJSONObject", e);
                e.printStackTrace();
            }
            return json;
        }

        @Override
        public String toString() {
            return "BridgeEvent{" +
                "name='" + name + '\'' +
                ", mode='" + mode + '\'' +
                ", context=" + context +
                '}';
        }
    }

    /**
     * Event payload: the event name used for handler lookup, an availability flag and a JSON data
     * object.
     */
    public static class EventContext {
        public boolean available = true;
        public String event;
        public JSONObject data;

        public static EventContext parse(JSONObject payloadJSON) throws Exception {
            EventContext payload = new EventContext();
            // optBoolean gives false when the key is absent, so a parsed context loses the field
            // default of true.
            payload.available = payloadJSON.optBoolean("available");
            payload.event = payloadJSON.optString("event");
            // Null when data is absent or is not a JSON object.
            payload.data = payloadJSON.optJSONObject("data");
            return payload;
        }

        public EventContext() {
        }

        /**
         * Empty extra data gives null data, and org.json's put then leaves the data key out of
         * toJSONObject. Malformed JSON gives an empty object instead, so the event is still sent.
         */
        public EventContext(String event, String extraDataJSON) {
            this.event = event;

            try {
                data = TextUtils.isEmpty(extraDataJSON) ? null : new JSONObject(extraDataJSON);
            } catch (JSONException ex) {
                data = new JSONObject();
            }
        }

        public JSONObject toJSONObject() {
            JSONObject json = new JSONObject();
            try {
                json.put("available", available);
                json.put("event", event);
                json.put("data", data);
            } catch (JSONException e) {
                e.printStackTrace();
                ErrorLogger.reportException("BridgeBus$EventContext.toJSONObject", e);
            }
            return json;
        }

        @Override
        public String toString() {
            return "BridgeContext{" +
                "available=" + available +
                ", event='" + event + '\'' +
                ", data=" + data +
                '}';
        }
    }

    /**
     * 事件处理器
     */
    public static abstract class EventHandler {
        /**
         * Set by BridgeBus.addHandler; null until the handler is registered.
         */
        public BridgeBus bridgeBus;

        /**
         * 注册
         */
        public abstract String getEventName();

        /**
         * 返回true表示拦截事件，不再向下传递
         */
        public abstract boolean handle(BridgeEvent bridgeEvent);

        /**
         * Called by BridgeBus.destroy; the default does nothing.
         */
        public void onDestroy() {

        }

        public BridgeBus getBridgeBus() {
            return bridgeBus;
        }
    }

}
