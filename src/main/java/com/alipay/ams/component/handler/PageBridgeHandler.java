package com.alipay.ams.component.handler;

import com.alipay.ams.component.bridge.BridgeBus;

/**
 * The checkout bus's page events: the page says it is ready ("pageReady"), and the bus answers
 * with "sdkReady" so the page knows its messages arrive.
 */
public class PageBridgeHandler extends BridgeBus.EventHandler {
    @Override
    public String getEventName() {
        return "pageReady";
    }

    @Override
    public boolean handle(BridgeBus.BridgeEvent bridgeEvent) {
        return getBridgeBus().sendInfoEvent("sdkReady", null);
    }
}
