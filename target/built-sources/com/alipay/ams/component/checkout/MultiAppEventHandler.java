package com.alipay.ams.component.checkout;

import android.text.TextUtils;

import com.alipay.ams.component.bridge.BridgeEvent;
import com.alipay.ams.component.bridge.EventCenter;
import com.alipay.ams.component.bridge.EventHandler;
import com.alipay.ams.component.service.Monitor;
import com.alipay.ams.component.service.ServiceLocator;

import java.util.HashMap;

/**
 * Relays "sendMuitiAppEventToSdk" back to the page as "receiveMuitiAppFromSdk". Services are
 * resolved on the first event, because the constructor takes no bizId.
 */
public class MultiAppEventHandler extends EventHandler {
    public Monitor monitor;
    public EventCenter eventCenter;

    @Override
    public String getEventName() {
        return "sendMuitiAppEventToSdk";
    }

    @Override
    public boolean handleEvent(BridgeEvent bridgeEvent) {
        if (monitor == null) {
            monitor = ServiceLocator.get(bizId).getService(Monitor.SERVICE_NAME, Monitor.class);
        }
        if (eventCenter == null) {
            eventCenter = ServiceLocator.get(bizId).getService("EventCenter", EventCenter.class);
        }

        // Without an EventCenter the event is only logged. It still returns true.
        if (eventCenter == null) {
            HashMap<String, Object> info = new HashMap<>();
            info.put("errorName", "sendMuitiAppEventToSdk");
            info.put("errorMessage", "bridgeBus is null");
            monitor.log("a3753.b101271.c388193.d512449", info);
            return true;
        }
        // A non-empty inner "data" value is forwarded; otherwise the whole payload is sent as JSON
        // text.
        String wrapData = bridgeEvent.getData().optString("data");

        eventCenter.sendEvent("receiveMuitiAppFromSdk", TextUtils.isEmpty(wrapData) ? bridgeEvent.getData().toString() : wrapData);

        return true;
    }
}
