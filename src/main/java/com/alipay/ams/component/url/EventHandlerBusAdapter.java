/*
 * Adapts a bridge EventHandler to the message bus. It subscribes to the handler's single event
 * name, parses each message's data into a BridgeEvent and passes it to the handler. Any exception
 * from parsing or handling is reported through the session's Monitor.
 */
package com.alipay.ams.component.url;

import com.alipay.ams.component.bridge.BridgeBus.BridgeEvent;
import com.alipay.ams.component.bridge.BridgeBus.EventHandler;
import com.alipay.ams.component.service.Monitor;
import com.alipay.ams.component.service.ServiceLocator;
import com.alipay.plus.webview.bridge.bus.BusContext;
import com.alipay.plus.webview.bridge.bus.BusMessage;
import com.alipay.plus.webview.bridge.bus.BusSubscriber;

public class EventHandlerBusAdapter extends BusSubscriber {

    public final EventHandler handler;
    public final Monitor tracker;

    /**
     * The Monitor is resolved once here from the session's service locator and reused for every
     * message.
     */
    public EventHandlerBusAdapter(String sessionId, EventHandler handler) {
        this.handler = handler;
        this.tracker = ServiceLocator.get(sessionId).getService(Monitor.SERVICE_NAME, Monitor.class);
    }

    @Override
    public String[] actionNames() {
        return new String[]{ handler.getEventName() };
    }

    @Override
    public BusMessage onMessage(BusContext context, BusMessage busMessage) {
        try {
            BridgeEvent event = BridgeEvent.parse(busMessage.getData());
            handler.handle(event);
        } catch (Exception ex) {
            tracker.reportError("a3753.b101271.c388188.d512342", "EventHandlerBusAdapter", ex.getMessage());
        }
        // Always returns null, so the bus gets no reply message from this subscriber.
        return null;
    }

}
