/*
 * Turns the page's payment result event into a call on the parent component. A status is required
 * and private data is optional. Returning true claims the event, so later handlers for it do not
 * run; returning false leaves it to them.
 */
package com.alipay.ams.component.checkout;

import android.app.Activity;

import com.alipay.ams.component.bridge.BridgeEvent;
import com.alipay.ams.component.bridge.EventHandler;
import com.alipay.ams.component.host.ParentComponent;
import com.alipay.plus.webview.kit.log.AlipayLog;

import org.json.JSONObject;

/**
 * Handles "onPaymentResult": the page reports the checkout's final status and the merchant's
 * private data, which go to the parent component.
 */
public class ResultHandler extends EventHandler {
    public final ParentComponent parentComponent;
    public final Activity activity;

    public ResultHandler(ParentComponent parentComponent, Activity activity, String bizId) {
        this.parentComponent = parentComponent;
        this.activity = activity;
        this.bizId = bizId;
    }

    @Override
    public String getEventName() {
        return "onPaymentResult";
    }

    @Override
    public boolean handleEvent(BridgeEvent bridgeEvent) {
        JSONObject data = bridgeEvent.getData();
        // A missing data object, or an absent or empty status, is logged and passed on unhandled.
        if (data == null || data.optString("status").isEmpty()) {
            AlipayLog.e("ResultHandler", "onPaymentResult without status");
            return false;
        }
        parentComponent.onResult(data.optString("status"),
                data.has("merchantPrivateData") ? data.optString("merchantPrivateData") : null);
        return true;
    }
}
