package com.alipay.ams.component.model;

import org.json.JSONObject;

/**
 * Which web app versions go with which SDK: versions → merchant → app type → SDK version.
 */
public class WebVersionConfig {
    public final JSONObject config;

    public WebVersionConfig(JSONObject config) {
        this.config = config;
    }

    public JSONObject getConfig() {
        return config;
    }

    public JSONObject getStorage() {
        return config;
    }
}
