/*
 * Has two reporting paths. report logs an event code, then passes it with an AMSEventResult to the
 * merchant's checkout listener if one is set. reportError logs an error code and passes it on to
 * an SDK callback when one is given.
 */
package com.alipay.ams.component.common;

import com.alipay.ams.component.bridge2.SdkCallback;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.sdk.model.AMSEventResult;
import com.alipay.plus.webview.kit.log.AlipayLog;

/**
 * Reports checkout events and errors to the merchant's listener. True when a listener took the
 * event, so the caller can leave the matching UI to the merchant.
 */
public class ErrorReporter {

    public static boolean report(AMSBaseConfiguration configuration, String eventCode, String message) {
        // The shorter forms pass null for data and component id, and the null id then shows in the
        // log line.
        return report(configuration, eventCode, message, null, null);
    }

    public static boolean report(AMSBaseConfiguration configuration, String eventCode, String message, String data) {
        return report(configuration, eventCode, message, data, null);
    }

    public static boolean report(AMSBaseConfiguration configuration, String eventCode, String message,
                                 String data, String componentId) {
        AlipayLog.i("ErrorReporter", "[" + componentId + "] " + eventCode + ": " + message);
        // With no configuration or no listener, the event is only logged, and false tells the
        // caller to handle the matching UI itself.
        if (configuration == null || configuration.getOnCheckoutListener() == null) {
            return false;
        }
        configuration.getOnCheckoutListener().onEventCallback(eventCode, AMSEventResult.create(message, data));
        return true;
    }

    public static void reportError(SdkCallback callback, String errorCode, String message) {
        AlipayLog.e("ErrorReporter", errorCode + ": " + message);
        if (callback != null) {
            callback.onError(errorCode, message);
        }
    }
}
