package com.alipay.ams.component.bus;

import com.alipay.ams.component.bridge.BridgeBus;
import com.alipay.ams.component.url.EventHandlerBusAdapter;

/**
 * A bridge bus handler on the shared bus, for the bus it was added to.
 */
public class BusEventSubscriber extends EventHandlerBusAdapter {
    public BusEventSubscriber(BridgeBus.EventHandler handler) {
        super(handler.getBridgeBus().getBusName(), handler);
    }
}
