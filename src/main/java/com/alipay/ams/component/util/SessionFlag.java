package com.alipay.ams.component.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a string at a nested path of a JSON object.
 */
public class SessionFlag {
    /** The string at keys[0] → ... → keys[n-1]; throws when a step is missing. */
    public static String readNested(JSONObject root, String... keys) throws JSONException {
        JSONObject node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            node = node.getJSONObject(keys[i]);
        }
        return node.getString(keys[keys.length - 1]);
    }
}
