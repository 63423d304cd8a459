package com.alipay.plus.webview.base.jsapi;

import android.webkit.WebView;

/**
 * One call from the page to a plugin action; the response goes back to that call.
 */
public interface JSPluginContext {
    String SUCCESS = "{\"success\":true}";
    String INVALID_PARAM = "{\"success\":false,\"errorCode\":\"INVALID_PARAM\"}";
    String UNKNOWN_ERROR = "{\"success\":false,\"errorCode\":\"UNKNOWN_ERROR\"}";

    boolean sendJSONResponse(String json);

    /** A response that is one of the result constants above. */
    default boolean sendTypedResponse(String result) {
        return sendJSONResponse(result);
    }

    /** The page that made the call. */
    WebView getWebView();
}
