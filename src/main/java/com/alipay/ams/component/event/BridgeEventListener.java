package com.alipay.ams.component.event;

import org.json.JSONObject;

/**
 * Listens for a web container event (activity lifecycle, errors) of one engine instance.
 */
public interface BridgeEventListener {
    boolean onEvent(String eventName, String instanceId, JSONObject data);
}
