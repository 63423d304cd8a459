package com.alipay.ams.component.http;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An HTTP response: status, headers and body text (or body bytes, when the request asked for
 * them), with the status message and the extras its log records carry.
 */
public class HttpResult {
    public final int code;
    public final Map<String, String> headers;
    public final String body;
    public final byte[] bytes;
    public String message;
    public final Map<String, String> extras = new HashMap<>();

    /** Headers with several values (an OkHttp multimap) are joined with ", ". */
    public HttpResult(int code, Map<String, ?> headers, String body) {
        this(code, headers, body, null);
    }

    public HttpResult(int code, Map<String, ?> headers, byte[] bytes) {
        this(code, headers, null, bytes);
    }

    private HttpResult(int code, Map<String, ?> headers, String body, byte[] bytes) {
        this.code = code;
        this.headers = new HashMap<>();
        if (headers != null) {
            for (Map.Entry<String, ?> header : headers.entrySet()) {
                Object value = header.getValue();
                this.headers.put(header.getKey(), value instanceof List
                        ? String.join(", ", (List<String>) value) : String.valueOf(value));
            }
        }
        this.body = body;
        this.bytes = bytes;
    }

    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }

    public String getBody() {
        return body;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void addExtra(String key, String value) {
        extras.put(key, value);
    }

    /** The detailed outcome for log records: status code, message and the extras. */
    public Map<String, String> getLogParams() {
        Map<String, String> params = new HashMap<>(extras);
        params.put("httpCode", String.valueOf(code));
        params.put("httpMessage", String.valueOf(message));
        return params;
    }
}
