package com.alipay.ams.component.bridge;

import org.json.JSONObject;

/**
 * An event the checkout page sends to the app: its name, its data and the instance it came from.
 */
public class BridgeEvent {
    public final String name;
    public final JSONObject data;
    public final String instanceId;
    /** How the page rated the event ("logLevel" in its message); INFO when it gave none. */
    public EventCenter.LogLevel logLevel = EventCenter.LogLevel.INFO;

    public BridgeEvent(String name, JSONObject data, String instanceId) {
        this.name = name;
        this.data = data;
        this.instanceId = instanceId;
    }

    public String getEventName() {
        return name;
    }

    public JSONObject getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BridgeEvent{" + name + ", data=" + data + '}';
    }
}
