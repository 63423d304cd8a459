package com.alipay.ams.component.event;

/**
 * Listens for one event from the page, registered with the EventCenter.
 */
public interface EventListener {
    void onEvent(String action);
}
