// Stand-in for the TikTok Business SDK's event: a standard type or a custom name, with properties.
package com.tiktok.appevents;

import org.json.JSONObject;

public final class TTEvent {
    public final TTEventType type;
    public final String name;
    public final JSONObject properties;

    private TTEvent(TTEventType type, String name, JSONObject properties) {
        this.type = type;
        this.name = name;
        this.properties = properties;
    }

    public static TTEvent createStandard(TTEventType type, JSONObject properties) {
        return new TTEvent(type, type.name(), properties);
    }

    public static TTEvent createCustom(String name, JSONObject properties) {
        return new TTEvent(null, name, properties);
    }

    @Override
    public String toString() {
        return (type != null ? "standard " : "custom ") + name + " " + properties;
    }
}
