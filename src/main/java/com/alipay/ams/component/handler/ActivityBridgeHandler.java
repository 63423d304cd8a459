package com.alipay.ams.component.handler;

import com.alipay.ams.component.bridge.BridgeBus;
import com.alipay.ams.component.container.ContainerService;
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
        ContainerService container = ContainerService.showing(getBridgeBus().getWebView());
        if (container == null) {
            return false;
        }
        container.stopWebApp();
        return true;
    }
}
