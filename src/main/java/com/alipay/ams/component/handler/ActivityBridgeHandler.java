package com.alipay.ams.component.handler;

import com.alipay.ams.component.bridge.BridgeBus;
import com.alipay.ams.component.container.ContainerService;
import com.alipay.ams.component.service.ServiceLocator;
import com.alipay.plus.webview.kit.log.AlipayLog;

/**
 * The checkout bus's activity event: the page asks to close its activity ("closeActivity"); the
 * container that shows the bus's web view closes it.
 */
public class ActivityBridgeHandler extends BridgeBus.EventHandler {
    @Override
    public String getEventName() {
        return "closeActivity";
    }

    @Override
    public boolean handle(BridgeBus.BridgeEvent bridgeEvent) {
        AlipayLog.i("ActivityBridgeHandler", "closeActivity " + bridgeEvent.instanceId);
        boolean closed = false;
        for (ServiceLocator locator : ServiceLocator.locators.values()) {
            ContainerService container = locator.getService(ContainerService.SERVICE_NAME, ContainerService.class);
            if (container != null && container.getWebView() != null && container.getWebView() == getBridgeBus().getWebView()) {
                container.stopWebApp();
                closed = true;
            }
        }
        return closed;
    }
}
