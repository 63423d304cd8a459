package com.alipay.ams.component.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes sure a nested path of objects exists in a version store, creating what is missing.
 */
public class VersionStore {
    public static JSONObject putVersion(JSONObject storage, String... path) throws JSONException {
        JSONObject node = storage;
        for (String key : path) {
            JSONObject child = node.optJSONObject(key);
            if (child == null) {
                child = new JSONObject();
                node.put(key, child);
            }
            node = child;
        }
        return node;
    }
}
