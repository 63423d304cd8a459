/*
 * Handles the page's "openSecurityBrowser" event. It logs the event's parameters to the monitor,
 * then asks the container service to open the payment method page with the wrapped redirectUrl and
 * the original pageRedirectUrl. When the container reports failure, an integration error naming
 * the androidx.browser package is sent through ErrorReporter. The container service and monitor
 * are resolved by bizId in the constructor.
 */
package com.alipay.ams.component.checkout;

import android.app.Activity;

import com.alipay.ams.component.bridge.BridgeEvent;
import com.alipay.ams.component.bridge.EventHandler;
import com.alipay.ams.component.common.ErrorReporter;
import com.alipay.ams.component.container.ContainerService;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.service.Monitor;
import com.alipay.ams.component.service.ServiceLocator;

import java.util.HashMap;

import org.json.JSONObject;

public class SecurityBrowserHandler extends EventHandler {

    public final Activity activity;
    public final AMSBaseConfiguration configuration;
    public final ContainerService pageService;
    public final Monitor monitor;
    public final String bizId;

    public SecurityBrowserHandler(Activity activity, AMSBaseConfiguration configuration, String bizId) {
        this.activity = activity;
        this.configuration = configuration;
        pageService = ServiceLocator.get(bizId).getService(ContainerService.SERVICE_NAME, ContainerService.class);
        monitor = ServiceLocator.get(bizId).getService(Monitor.SERVICE_NAME, Monitor.class);
        this.bizId = bizId;
    }

    @Override
    public String getEventName() {
        return "openSecurityBrowser";
    }

    @Override
    public boolean handleEvent(BridgeEvent bridgeEvent) {
        // Null data does nothing at all.
        if (bridgeEvent.getData() != null) {
            JSONObject resData = bridgeEvent.getData();
            HashMap<String, Object> info = new HashMap<>();
            info.put("errorName", "SecurityBrowserHandler");
            info.put("errorMessage", "openSecurityBrowser");
            info.put("params", resData.toString());
            monitor.log("a3753.b101271.c388193.d512449", info);

            // Missing keys are passed on as empty strings.
            String wrapUrl = resData.optString("redirectUrl");
            String originUrl = resData.optString("pageRedirectUrl");

            // A false result is taken to mean the androidx.browser dependency is missing from the
            // app.
            if (!pageService.openPaymentMethodPage(activity, wrapUrl, originUrl)) {
                ErrorReporter.report(configuration, "SDK_INTEGRATION_ERROR", "miss safe browser dependent packages: androidx.browser:browser", null, bizId);
            }

        }
        // Returns false whether or not the page opened.
        return false;
    }
}
