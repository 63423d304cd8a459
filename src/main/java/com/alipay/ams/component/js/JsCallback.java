package com.alipay.ams.component.js;

/**
 * Receives the value of script run in a page.
 */
public interface JsCallback {
    void onResult(String value);
}
