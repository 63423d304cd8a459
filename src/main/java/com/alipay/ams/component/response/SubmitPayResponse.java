package com.alipay.ams.component.response;

import com.alipay.ams.component.http.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gateway's answer to a submit-pay call: its result (result.resultCode, result.resultMessage)
 * and the payment method app's URL (schemeUrl) when the payment goes on there. A body that is not
 * JSON reads as empty.
 */
public class SubmitPayResponse {
    public final JSONObject json;

    public SubmitPayResponse(HttpResult result) {
        JSONObject json;
        try {
            json = new JSONObject(result.body);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        this.json = json;
    }

    public String getSchemeUrl() {
        return json.optString("schemeUrl");
    }

    public String getResultCode() {
        JSONObject result = json.optJSONObject("result");
        return result == null ? "" : result.optString("resultCode");
    }

    public String getResultMessage() {
        JSONObject result = json.optJSONObject("result");
        return result == null ? "" : result.optString("resultMessage");
    }
}
