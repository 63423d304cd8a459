package com.alipay.ams.component.httputil;

import com.alipay.ams.component.http.HttpRequest;
import com.alipay.ams.component.http.HttpResult;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * What the RPC log records of a gateway call: the operation type ("action") and the ext params
 * ("data.extParams") of its JSON body, and the trace id header of its response.
 */
public class HttpLogUtil {

    public static String getOperationType(HttpRequest request) {
        return bodyOf(request).optString("action");
    }

    public static HashMap<String, String> getExtParams(HttpRequest request) {
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject data = bodyOf(request).optJSONObject("data");
        JSONObject extParams = data == null ? null : data.optJSONObject("extParams");
        if (extParams != null) {
            for (Iterator<String> keys = extParams.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, extParams.optString(key));
            }
        }
        return params;
    }

    /** The response's traceId header, whatever its case; "" without one. */
    public static String getTraceId(HttpResult response) {
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            if ("traceId".equalsIgnoreCase(header.getKey())) {
                return header.getValue();
            }
        }
        return "";
    }

    private static JSONObject bodyOf(HttpRequest request) {
        try {
            return new JSONObject(request.body());
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
