package com.alipay.ams.component.checkout;

import android.text.TextUtils;

import com.alipay.ams.component.bridge.BridgeEvent;
import com.alipay.ams.component.bridge.EventHandler;
import com.alipay.plus.webview.kit.log.AlipayLog;

import org.json.JSONObject;

/**
 * Passes every "onEventCallback" payload to dispatchEvent. The handler always returns false,
 * whatever dispatchEvent returns.
 */
public abstract class EventCallbackHandler extends EventHandler {

    @Override
    public String getEventName() {
        return "onEventCallback";
    }

    @Override
    public boolean handleEvent(BridgeEvent event) {
        JSONObject resData = event.getData();
        AlipayLog.d("CheckoutEventCallbackHandler", "onBridgeEvent:onEventCallback:" + resData.toString());
        String eventCode = resData.optString("code", "");
        String eventResult = resData.toString();
        // The payload text of a JSONObject is at least "{}". A payload without "code" still
        // reaches dispatchEvent, with an empty eventCode.
        if (TextUtils.isEmpty(eventCode) && TextUtils.isEmpty(eventResult)) {
            return false;
        }

        dispatchEvent(eventCode, eventResult);
        AlipayLog.d("CheckoutEventCallbackHandler", "onEventCallback eventCode= " + eventCode + " , result= " + eventResult + " ");
        return false;
    }

    /**
     * @param eventCode 事件的 code 字段
     * @param eventResult 事件数据, json
     */
    public abstract boolean dispatchEvent(String eventCode, String eventResult);

}
