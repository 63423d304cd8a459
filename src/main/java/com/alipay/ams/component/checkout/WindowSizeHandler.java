/*
 * Abstract handler for the page's "onDropInSizeChange" event: it reads a height and passes
 * positive values to the subclass's onHeightChanged.
 */
package com.alipay.ams.component.checkout;

import com.alipay.ams.component.bridge.BridgeEvent;
import com.alipay.ams.component.bridge.EventHandler;
import com.alipay.ams.component.monitor.ErrorLogger;
import com.alipay.plus.webview.kit.log.AlipayLog;

import org.json.JSONObject;

/**
 * Update size of checkout webview according to the height declared in JS.
 */
public abstract class WindowSizeHandler extends EventHandler {

    @Override
    public String getEventName() {
        return "onDropInSizeChange";
    }

    @Override
    public boolean handleEvent(BridgeEvent event) {
        JSONObject resData = event.getData();
        if (resData != null) {
            // A missing height reads as 0.0, and the cast truncates: 320.9 gives 320, 0.5 gives 0.
            final int height = (int) resData.optDouble("height", 0.0);
            // Zero is ignored silently; only negative heights are logged as invalid.
            if (height > 0) {
                try {
                    onHeightChanged(height);
                } catch (Exception e) {
                    // Exceptions from the subclass are caught and logged, so they do not reach the
                    // bridge dispatch.
                    ErrorLogger.error(bizId, "onSizeChange", e);
                }
            } else if (height < 0) {
                ErrorLogger.error(bizId, "onSizeChange", "invalid height");
            }
        }
        AlipayLog.d("CheckoutWindowSizeHandler", "onSizeChange " + getEventName());
        // Returns false every time; the result of onHeightChanged is discarded.
        return false;
    }

    public abstract boolean onHeightChanged(int height);

}
