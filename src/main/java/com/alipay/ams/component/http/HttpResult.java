package com.alipay.ams.component.http;

import java.util.Map;

/**
 * An HTTP response: status, headers and body text.
 */
public class HttpResult {
    public final int code;
    public final Map<String, String> headers;
    public final String body;

    public HttpResult(int code, Map<String, String> headers, String body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }
}
