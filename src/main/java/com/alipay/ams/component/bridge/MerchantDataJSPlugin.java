/*
 * Hands the page the merchant configuration and payment session JSON held in public fields set by
 * the owner, and the remote config once RemoteConfigManager has finished loading.
 */
package com.alipay.ams.component.bridge;

import com.alipay.ams.component.config.RemoteConfigManager;
import com.alipay.plus.webview.base.jsapi.JSPlugin;
import com.alipay.plus.webview.base.jsapi.JSPluginAction;
import com.alipay.plus.webview.base.jsapi.JSPluginContext;

import org.json.JSONObject;

public class MerchantDataJSPlugin extends JSPlugin {
    public JSONObject merchantConfiguration;
    public JSONObject paymentSessionData;

    @JSPluginAction
    public void getMerchantConfiguration(final JSPluginContext session, String params) throws Exception {
        // If the field is still null when the page asks, the response is null rather than an empty
        // object.
        session.sendJSONResponse(merchantConfiguration == null ? null :  merchantConfiguration.toString());
    }

    @JSPluginAction
    public void getPaymentSessionData(final JSPluginContext session, String params) throws Exception {
        session.sendJSONResponse(paymentSessionData == null ? null : paymentSessionData.toString());
    }

    @JSPluginAction
    public void getRemoteConfig(final JSPluginContext session, String params) throws Exception {
        // The reply is sent only from onConfigReady, so the page waits for the load; a null config
        // is sent as null.
        RemoteConfigManager.getInstance().load(new RemoteConfigManager.RemoteConfigCallback() {
            @Override
            public void onConfigReady() {
                JSONObject va = RemoteConfigManager.getInstance().getConfig();
                session.sendJSONResponse(va == null ? null : va.toString());
            }
        });
    }
}
