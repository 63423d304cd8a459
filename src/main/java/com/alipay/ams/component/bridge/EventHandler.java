package com.alipay.ams.component.bridge;

/**
 * Handles one page event by name. Returning true stops the event from reaching the handlers
 * registered after this one.
 */
public abstract class EventHandler {
    /** The component this handler is registered for, set by HandlerRegistry.register. */
    public String bizId;

    public abstract String getEventName();

    public abstract boolean handleEvent(BridgeEvent bridgeEvent);

    /** Called when the handler's component ends. Does nothing unless overridden. */
    public void onDestroy() {
    }
}
