package com.alipay.ams.component.bridge2;

/**
 * onError gets the engine's instance id as its first argument, not an event name.
 */
public interface SdkCallback {
    void onInitSuccess();

    void onEvent(String event, String detail);

    void onError(String event, String errorInfo);
}
