/*
 * Two page actions share one in-memory map: setState stores a string under a key and answers
 * success, and getState answers with the key and its stored value.
 */
package com.alipay.ams.component.bridge;

import com.alipay.plus.webview.base.jsapi.JSPlugin;
import com.alipay.plus.webview.base.jsapi.JSPluginAction;
import com.alipay.plus.webview.base.jsapi.JSPluginContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Keeps the page's state across its reloads in the same web instance: {"key", "value"} pairs.
 */
public class StateJSPlugin extends JSPlugin {
    public final Map<String, String> state = new ConcurrentHashMap<>();

    @JSPluginAction
    public void setState(JSPluginContext context, String params) throws Exception {
        JSONObject json = new JSONObject(params);
        // A missing key makes getString throw, while a missing value is stored as an empty string.
        state.put(json.getString("key"), json.optString("value"));
        context.sendTypedResponse(JSPluginContext.SUCCESS);
    }

    @JSPluginAction
    public void getState(JSPluginContext context, String params) throws Exception {
        String key = new JSONObject(params).getString("key");
        // A key never set gives a null value, which JSONObject.put drops, so the answer then has
        // no value field.
        context.sendJSONResponse(new JSONObject().put("key", key).put("value", state.get(key)).toString());
    }
}
