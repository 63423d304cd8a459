/*
 * Writes "onLog" messages from the page's JavaScript into the native log at the level carried by
 * the bridge event.
 */
package com.alipay.ams.component.checkout;

import com.alipay.ams.component.bridge.BridgeEvent;
import com.alipay.ams.component.bridge.EventHandler;
import com.alipay.plus.webview.kit.log.AlipayLog;

public class ErrorLogHandler extends EventHandler {

    private final static String TAG = "CheckoutErrorHandlerTag";

    @Override
    public String getEventName() {
        return "onLog";
    }

    @Override
    public boolean handleEvent(BridgeEvent bridgeEvent) {
        // For data {"a":1} the line reads js_log_onLog:{"a":1}.
        String logContent = String.format("js_log_%s:%s", getEventName(), bridgeEvent.getData());
        switch (bridgeEvent.logLevel) {
            case INFO:
                AlipayLog.i(TAG, logContent);
                break;
            case ERROR:
                AlipayLog.e(TAG, logContent);
                break;
            // Any level other than INFO and ERROR is logged at debug level.
            default:
                AlipayLog.d(TAG, logContent);
                break;
        }
        return true;
    }
}
