package com.alipay.ams.component.network;

import com.alipay.ams.component.api.ApiResponse;
import com.alipay.ams.component.http.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a 2xx result's body as a JSON object; any other status or body is an error.
 */
public class DefaultApiResponse implements ApiResponse {
    public final JSONObject json;

    public DefaultApiResponse(HttpResult result) throws JSONException {
        if (result.code < 200 || result.code >= 300) {
            throw new JSONException("HTTP " + result.code);
        }
        this.json = new JSONObject(result.body);
    }

    @Override
    public JSONObject getJson() {
        return json;
    }
}
