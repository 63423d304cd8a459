/*
 * Reacts to the page's "declareCheckoutInfo" event, which can carry a merchant return URL and
 * close-dialog data. With a return URL, it adds a URL-override listener to the container, so that
 * navigating to that URL opens it in the external browser and stops the web app. The close-dialog
 * data is stored in the shared DialogManager singleton, or cleared from it when absent. The
 * monitor and container service are resolved by bizId in the constructor.
 */
package com.alipay.ams.component.checkout;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.ams.component.bridge.BridgeEvent;
import com.alipay.ams.component.bridge.EventHandler;
import com.alipay.ams.component.common.RedirectUtils;
import com.alipay.ams.component.container.ContainerService;
import com.alipay.ams.component.retention.DialogManager;
import com.alipay.ams.component.event.BridgeEventListener;
import com.alipay.ams.component.service.Monitor;
import com.alipay.ams.component.service.ServiceLocator;
import com.alipay.plus.webview.kit.log.AlipayLog;

import java.util.HashMap;

import org.json.JSONObject;

public class CheckoutInfoHandler extends EventHandler {

    public final Monitor monitor;
    public final ContainerService pageService;
    public final Context context;
    /**
     * Used both as the log tag and as the errorName in monitor records.
     */
    public static String TAG = "CheckoutInfoHandler";

    @Override
    public String getEventName() {
        return "declareCheckoutInfo";
    }

    @Override
    public boolean handleEvent(BridgeEvent bridgeEvent) {
        JSONObject resData = bridgeEvent.getData();
        // With no data, the error is reported and neither a listener nor dialog state is changed.
        if (resData == null) {
            monitor.reportError("a3753.b101271.c388188.d512342", "declareCheckoutInfo", "data is null");
            return false;
        }
        AlipayLog.i(TAG, "declareCheckoutInfo resData=" + resData);

        String merchantReturnUrl = resData.optString("merchantReturnUrl");
        JSONObject closeDialogData = resData.optJSONObject("closeDialogData");
        if (!TextUtils.isEmpty(merchantReturnUrl)) {
            // Each event with a non-empty return URL registers one more listener; the return URL
            // is captured from this event.
            pageService.registerEvent("EVENT_SHOULD_OVERRIDE_URL", new BridgeEventListener() {
                @Override
                public boolean onEvent(String eventName, String eventId, JSONObject jsonObject) {
                    // Every override notification is logged to the monitor before the URL check,
                    // whether it matches or not.
                    if (jsonObject != null) {
                        String currentUrl = jsonObject.optString("url");
                        HashMap<String, Object> info = new HashMap<>();
                        info.put("errorName", TAG);
                        info.put("errorMessage", "startExternalBrowser");
                        info.put("param", jsonObject.toString());
                        monitor.log("a3753.b101271.c388193.d512449", info);
                        AlipayLog.i(TAG, "currentUrl=" + currentUrl + " merchantReturnUrl=" + merchantReturnUrl);
                        // A URL matches if RedirectUtils treats both as the same or the current
                        // URL contains the return URL as a substring, e.g. return URL "abc"
                        // matches current "xabcy".
                        if (!TextUtils.isEmpty(currentUrl)
                                && (RedirectUtils.isSameUrl(merchantReturnUrl, currentUrl) || currentUrl.contains(merchantReturnUrl))) {
                            AlipayLog.i(TAG, "startExternalBrowser begin");
                            RedirectUtils.openExternalBrowser(context, currentUrl);
                            pageService.stopWebApp();
                            // True only after the external browser is opened and the web app
                            // stopped; every other path returns false.
                            return true;
                        } else {
                            // Reported on every non-matching navigation, so ordinary page loads
                            // also produce this error.
                            monitor.reportError("a3753.b101271.c388188.d512342", "startExternalBrowser", "url not equal " + merchantReturnUrl);
                        }
                    }
                    return false;
                }
            });
        }
        // Clearing when absent keeps the singleton in line with the latest declaration, not an
        // earlier one.
        if (closeDialogData != null) {
            DialogManager.getInstance().setCloseDialogData(closeDialogData);
        } else {
            DialogManager.getInstance().clearCloseDialogData();
        }
        return true;
    }

    public CheckoutInfoHandler(Context context, String bizId) {
        this.context = context;
        monitor = ServiceLocator.get(bizId).getService(Monitor.SERVICE_NAME, Monitor.class);
        pageService = ServiceLocator.get(bizId).getService(ContainerService.SERVICE_NAME, ContainerService.class);
    }
}
