package com.alipay.ams.component.checkout;

import android.text.TextUtils;

import com.alipay.ams.component.bridge.BridgeEvent;
import com.alipay.ams.component.bridge.EventHandler;

import org.json.JSONObject;

/**
 * Keeps the most recent "declareEventCallbackInfo" payload. Each declaration replaces the previous
 * one whole and is not merged with it.
 */
public class DeclareEventCallbackInfoHandler extends EventHandler  {

    public JSONObject eventCallbackInfo = new JSONObject();

    @Override
    public String getEventName() {
        return "declareEventCallbackInfo";
    }

    @Override
    public boolean handleEvent(BridgeEvent bridgeEvent) {
        JSONObject resData = bridgeEvent.getData();
        // A null payload leaves the earlier declaration in place.
        if (resData != null) {
            eventCallbackInfo = resData;
        }
        return true;
    }

    /**
     * Returns null when "popWindowEventInfo" is absent, its eventName is empty, or enableCallback
     * is false.
     */
    public PopWindowEventInfo getPopWindowEventInfo() {
        JSONObject data = eventCallbackInfo.optJSONObject("popWindowEventInfo");
        if (data != null) {
            final PopWindowEventInfo popWindowEventInfo = new PopWindowEventInfo(data);
            if (popWindowEventInfo.isValid()) {
                return popWindowEventInfo;
            }
        }
        return null;
    }

    /**
     * Missing keys give enableCallback false and an empty eventName, and leave eventInfo null.
     */
    public final static class PopWindowEventInfo {

        public boolean enableCallback = false;
        public String eventName = null;
        public String eventInfo;

        public PopWindowEventInfo(JSONObject data) {
            if (data != null) {
                enableCallback = data.optBoolean("enableCallback");
                eventName = data.optString("eventName");

                JSONObject eventInfoObj = data.optJSONObject("eventInfo");
                if (eventInfoObj != null) {
                    // eventInfo is kept as JSON text. A value that is not an object leaves it
                    // null.
                    eventInfo = eventInfoObj.toString();
                }
            }
        }

        public String getEventName() {
            return eventName;
        }

        public String getEventInfo() {
            return eventInfo;
        }

        /**
         * 事件回调可用
         * */
        public boolean isValid() {
            return !TextUtils.isEmpty(eventName) && enableCallback;
        }
    }

}
