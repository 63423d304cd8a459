package com.alipay.ams.component.handler;

import android.app.Activity;

import com.alipay.ams.component.bridge.BridgeBus;
import com.alipay.ams.component.checkout2.MessageWrapper;
import com.alipay.ams.component.config.SessionManager;
import com.alipay.ams.component.container.ContainerService;
import com.alipay.ams.component.session.PaymentSession;

/**
 * The checkout bus's page event: the page says it is ready ("pageReady") and is answered with
 * "renderComponent", the render message of the current session, built for the activity of the
 * container that shows the bus's page.
 */
public class PageBridgeHandler extends BridgeBus.EventHandler {
    @Override
    public String getEventName() {
        return "pageReady";
    }

    @Override
    public boolean handle(BridgeBus.BridgeEvent bridgeEvent) {
        PaymentSession session = SessionManager.getCurrent();
        ContainerService container = ContainerService.showing(getBridgeBus().getWebView());
        Activity activity = container == null || container.activityRef == null ? null : container.activityRef.get();
        if (session != null && activity != null) {
            MessageWrapper message = new MessageWrapper();
            message.session = session;
            message.paymentSessionData = session.getSessionData();
            message.updateHeightOfVisible(activity);
            message.updateScreenDensity(activity);
            return getBridgeBus().sendInfoEvent("renderComponent",
                    message.getRenderComponentData(activity, session, container.configuration));
        }
        return false;
    }
}
