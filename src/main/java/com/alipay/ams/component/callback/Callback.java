package com.alipay.ams.component.callback;

/**
 * The answer of an asynchronous call.
 */
public interface Callback<T> {
    void callback(T result);
}
