package com.alipay.plus.webview.base.jsapi;

/**
 * One call from the page to a plugin action; the response goes back to that call.
 */
public interface JSPluginContext {
    boolean sendJSONResponse(String json);
}
