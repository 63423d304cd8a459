package com.alipay.ams.component.model;

import org.json.JSONObject;

/**
 * The fast SDK's auth URL info of a session: the code, the title and message shown for it, the
 * URL to open, and the value that stands for all three when they are missing.
 */
public class AuthUrlInfo {
    public final JSONObject json;

    public AuthUrlInfo(JSONObject json) {
        this.json = json;
    }

    public String getCode() {
        return json.optString("code");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getMessage() {
        return json.optString("message");
    }

    public String getUrl() {
        return json.optString("url");
    }

    public String getFallbackValue() {
        return json.optString("fallbackValue");
    }
}
