package com.alipay.ams.component.checkout;

import android.content.Context;

import com.alipay.ams.component.bridge.BridgeEvent;
import com.alipay.ams.component.bridge.EventHandler;
import com.alipay.ams.component.common.ErrorReporter;
import com.alipay.ams.component.common.RedirectUtils;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.service.Monitor;
import com.alipay.ams.component.service.ServiceLocator;
import com.alipay.plus.webview.kit.log.AlipayLog;

import org.json.JSONObject;

/**
 * Carries out the redirect requested by "onRedirect" and reports its outcome.
 */
public class RedirectHandler extends EventHandler {
    public final Context context;
    public final String bizId;
    public final AMSBaseConfiguration configuration;

    public RedirectHandler(Context context, String bizId, AMSBaseConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
        // prepare dependency
        Monitor monitor = ServiceLocator.get(bizId).getService(Monitor.SERVICE_NAME, Monitor.class);
        this.bizId = bizId;
    }

    @Override
    public String getEventName() {
        return "onRedirect";
    }

    @Override
    public boolean handleEvent(BridgeEvent event) {

        JSONObject resData = event.getData();
        if (resData != null) {
            AlipayLog.i("CheckoutRedirectHandler", "Redirect Msg：" + resData);

            RedirectUtils.RedirectResult redirectResult = performRedirect(new RedirectUtils.RedirectRequest(resData));
            // A null result counts as failure. Success is reported only when the payload has
            // isCallbackRet true, while failure is always reported.
            if (redirectResult != null && redirectResult.isSuccess()) {
                if (resData.optBoolean("isCallbackRet", false)) {
                    ErrorReporter.report(configuration, "SDK_CALL_URL_SUCCESS", "", null, bizId);
                }
            } else {
                ErrorReporter.report(configuration, "SDK_CALL_URL_ERROR", "openPaymentMethod failed", null, bizId);
            }
            AlipayLog.d("CheckoutRedirectHandler", "onRedirect handle finished " + System.currentTimeMillis());

            return true;
        } else {
            AlipayLog.d("CheckoutRedirectHandler", "on_" + getEventName());
            return false;
        }
    }

    /**
     * Delegates to RedirectUtils with this handler's context and bizId. The result may be null,
     * which handleEvent treats as failure.
     */
    public final RedirectUtils.RedirectResult performRedirect(RedirectUtils.RedirectRequest redirectMsgInfo) {
        AlipayLog.i("CheckoutRedirectHandler", "onActionHandle: " + redirectMsgInfo);
        return RedirectUtils.redirect(context, redirectMsgInfo, bizId);
    }
}
