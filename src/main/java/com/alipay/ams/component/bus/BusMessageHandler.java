package com.alipay.ams.component.bus;

import com.alipay.plus.webview.bridge.bus.BusContext;
import com.alipay.plus.webview.bridge.bus.BusMessage;

/**
 * Handles bus messages (actions) from the page; a non-null reply goes back to the page.
 */
public interface BusMessageHandler {
    BusMessage onMessage(BusContext busContext, BusMessage message);
}
