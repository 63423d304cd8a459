package com.alipay.plus.webview.bridge.bus;

/**
 * Takes the bus messages of the actions it names.
 */
public abstract class BusSubscriber {
    public abstract String[] actionNames();

    /** The reply to the message, or null. */
    public abstract BusMessage onMessage(BusContext context, BusMessage message);
}
