/*
 * Answers the page's getDeviceInfo call with the brand, model and Android release from
 * android.os.Build, ignoring params.
 */
package com.alipay.ams.component.plugin;

import android.os.Build;

import com.alipay.plus.webview.base.jsapi.JSPlugin;
import com.alipay.plus.webview.base.jsapi.JSPluginAction;
import com.alipay.plus.webview.base.jsapi.JSPluginContext;

import org.json.JSONObject;

/**
 * Gives the page the device it runs on.
 */
public class DeviceJSPlugin extends JSPlugin {
    @JSPluginAction
    public void getDeviceInfo(JSPluginContext context, String params) throws Exception {
        // Each put returns the same JSONObject, so the chain builds one object and sends it as
        // text.
        context.sendJSONResponse(new JSONObject().put("brand", Build.BRAND).put("model", Build.MODEL)
                .put("osVersion", Build.VERSION.RELEASE).toString());
    }
}
