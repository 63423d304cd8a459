/*
 * Hides the container's loading view when the page sends "dismissLoading", passing "dismiss-event"
 * as the reason; the container service is resolved by bizId at construction.
 */
package com.alipay.ams.component.checkout;

import com.alipay.ams.component.bridge.BridgeEvent;
import com.alipay.ams.component.bridge.EventHandler;
import com.alipay.ams.component.container.ContainerService;
import com.alipay.ams.component.service.ServiceLocator;
import com.alipay.plus.webview.kit.log.AlipayLog;

public class DismissLoadingHandler extends EventHandler {

    public final ContainerService pageService;

    @Override
    public String getEventName() {
        return "dismissLoading";
    }

    @Override
    public boolean handleEvent(BridgeEvent bridgeEvent) {
        AlipayLog.i("DismissLoadingHandler", "Event: " + getEventName());
        pageService.hideLoading("dismiss-event");
        // Returns true every time, whatever the loading state was.
        return true;
    }

    /**
     * The ContainerService must already be registered under bizId.
     */
    public DismissLoadingHandler(String bizId) {
        pageService = ServiceLocator.get(bizId).getService(ContainerService.SERVICE_NAME, ContainerService.class);
    }
}
