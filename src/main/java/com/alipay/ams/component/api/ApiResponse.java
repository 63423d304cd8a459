package com.alipay.ams.component.api;

import org.json.JSONObject;

/**
 * A gateway response read as JSON.
 */
public interface ApiResponse {
    JSONObject getJson();
}
