package com.alipay.ams.component.http;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP call for the element's HTTP engine (okhttp.OkHttpService): url, method, headers, body
 * and timeout. type 2 asks for the response body as bytes, any other type for text; tag is the
 * instance id errors are reported under.
 */
public class HttpRequest {
    public final String url;
    public final String method;
    public final String body;
    public final int timeout;
    public final Map<String, String> headers = new HashMap<>();
    public int type;
    public String tag = "singleton";

    public HttpRequest(String url, String method, String body, int timeout) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.timeout = timeout;
    }

    public String url() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    public String method() {
        return method;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public String body() {
        return body;
    }

    public String getBody() {
        return body;
    }

    public boolean hasBody() {
        return body != null;
    }

    public int timeout() {
        return timeout;
    }

    public int type() {
        return type;
    }

    public String tag() {
        return tag;
    }
}
