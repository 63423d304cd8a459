package com.alipay.ams.component.callback;

/**
 * Told the result text of a request.
 */
public interface ResultListener {
    void onResult(String result);
}
