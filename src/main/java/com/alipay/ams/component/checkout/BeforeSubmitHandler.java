/*
 * Lets an optional merchant listener from the configuration decide how a "beforeSubmit" event from
 * the page proceeds, then answers the page with a "beforeSubmitDone" event through the event
 * center. With a listener, the reply is sent only when the listener calls back onComplete, and it
 * carries processType, result and submitRequestData. Without a listener, a reply with result
 * IGNORE is sent at once. The event center is looked up by bizId in the constructor, so that
 * service must be registered before the handler is built.
 */
package com.alipay.ams.component.checkout;

import com.alipay.ams.component.bridge.BridgeEvent;
import com.alipay.ams.component.bridge.EventCenter;
import com.alipay.ams.component.bridge.EventHandler;
import com.alipay.ams.component.monitor.ErrorLogger;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.sdk.callback.OnBeforeSubmitListener;
import com.alipay.ams.component.service.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

public class BeforeSubmitHandler extends EventHandler {

    public final String bizId;
    public final AMSBaseConfiguration configuration;
    public final EventCenter eventCenter;

    @Override
    public String getEventName() {
        return "beforeSubmit";
    }

    @Override
    public boolean handleEvent(BridgeEvent bridgeEvent) {
        OnBeforeSubmitListener onBeforeSubmitListener = configuration.getOnBeforeSubmitListener();
        if (onBeforeSubmitListener != null) {
            ErrorLogger.info(bizId, "CheckoutBeforeSubmitHandler", "enter beforeSubmit process");
            // The reply is asynchronous: nothing goes back to the page until the listener invokes
            // onComplete, and each call to onComplete sends another done event.
            onBeforeSubmitListener.onBeforeSubmit(bridgeEvent.getData(),
                    new OnBeforeSubmitListener.Completion() {
                        @Override
                        public void onComplete(OnBeforeSubmitListener.AMSResultInfo result) {
                            ErrorLogger.info(bizId, "CheckoutBeforeSubmitHandler", "beforeSubmit merchant result:" + result);
                            JSONObject resultJsonObject = new JSONObject();
                            try {
                                resultJsonObject.put("processType", result.processType);
                                resultJsonObject.put("result", result.result);
                                resultJsonObject.put("submitRequestData", result.submitRequestData);
                            } catch (JSONException e) {
                                ErrorLogger.error(bizId, "CheckoutBeforeSubmitHandler", e);
                            }
                            // Sent on whatever thread the listener calls onComplete from.
                            eventCenter.sendEvent("beforeSubmitDone", resultJsonObject.toString());
                        }
                    });
        } else {
            JSONObject result = new JSONObject();
            try {
                result.put("result", "IGNORE");
            } catch (JSONException e) {
                ErrorLogger.error(bizId, "CheckoutBeforeSubmitHandler", e);
            }
            ErrorLogger.info(bizId, "CheckoutBeforeSubmitHandler", "no PaymentFlowInterceptor, ignore beforeSubmit process");
            // Sent before handleEvent returns, so the page is answered at once when no listener is
            // configured.
            eventCenter.sendEvent("beforeSubmitDone", result.toString());
        }
        return false;
    }

    public BeforeSubmitHandler(String bizId, AMSBaseConfiguration configuration) {
        this.bizId = bizId;
        this.configuration = configuration;
        // Resolved once per handler from the services registered under bizId.
        eventCenter = ServiceLocator.get(bizId).getService("EventCenter", EventCenter.class);
    }
}
