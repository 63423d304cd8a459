package com.alipay.ams.component.bridge;

import android.text.TextUtils;

import com.alipay.ams.component.framework.foundation.service.security.SecurityServiceInternal;
import com.alipay.ams.component.framework.security.SecurityServiceConfig;
import com.alipay.ams.component.framework.security.SecurityServiceLegacy;
import com.alipay.ams.component.framework.security.SecurityServicePollingCallback;
import com.alipay.ams.component.framework.security.SecurityUtil;
import com.alipay.ams.component.monitor.ErrorLogger;
import com.alipay.ams.component.util.NumberUtils;
import com.alipay.plus.webview.base.jsapi.JSPlugin;
import com.alipay.plus.webview.base.jsapi.JSPluginAction;
import com.alipay.plus.webview.base.jsapi.JSPluginContext;
import com.alipay.plus.webview.kit.log.AlipayLog;

import org.json.JSONObject;

/**
 * Answers the page's requests for device security data. Both actions route the same way. An empty
 * productScene gives "{}". "EASY_PAY" uses SecurityServiceInternal. Any other scene picks a legacy
 * service from productScene and paymentMethodCategoryType.
 */
public class EnvInfoJSPlugin extends JSPlugin {

    public static final String TAG = "EnvInfoJSPlugin";

    private static final String KEY_POLLING_INTERVAL = "dataPollingInterval";
    private static final String KEY_POLLING_MAX_TIME = "tokenCollectTime";
    private static final String KEY_PRODUCT_SCENE = "productScene";
    private static final String KEY_PAYMENT_METHOD_CATEGORY_TYPE = "paymentMethodCategoryType";

    @JSPluginAction
    public void getApdidToken(final JSPluginContext context, String params) throws Exception {
        AlipayLog.i(TAG,"JSPlugin getApdidToken:  paras: " + params);

        JSONObject jsonObject = new JSONObject(params);

        int pollingCollectTime = NumberUtils.toInt(jsonObject.optString(KEY_POLLING_MAX_TIME, "0"));
        int pollingInterval = NumberUtils.toInt(jsonObject.optString(KEY_POLLING_INTERVAL, "0"));
        String productScene = jsonObject.optString(KEY_PRODUCT_SCENE, "");
        String paymentMethodCategoryType = jsonObject.optString(KEY_PAYMENT_METHOD_CATEGORY_TYPE, "");
        if (TextUtils.isEmpty(productScene)) {
            boolean succ = context.sendJSONResponse("{}");
            ErrorLogger.logWithInstanceId(instanceId, TAG, "getApdidToken callback: {} succ : " + succ);
            return;
        }

        // The EASY_PAY path always answers at once and ignores the polling settings.
        if ("EASY_PAY".equals(productScene)) {
            SecurityServiceInternal securityService = SecurityServiceInternal.getInstance("EasyPay");
            String apdidToken = securityService.getApdidToken();
            String envInfoJsonString = SecurityUtil.getApdidTokenJson(instanceId, apdidToken);
            boolean succ = context.sendJSONResponse(envInfoJsonString);
            ErrorLogger.logWithInstanceId(instanceId, TAG, "getApdidToken callback: " + envInfoJsonString + " succ : " + succ);
            return;
        }

        SecurityServiceLegacy securityService = SecurityServiceLegacy.getInstance(SecurityServiceConfig.getSceneByProductInfo(productScene, paymentMethodCategoryType));

        // A collect time of 0 answers with the current token right away. Any other value, negative
        // included, starts polling with the interval as given.
        if (pollingCollectTime == 0) {
            String apdidToken = securityService.getApdidToken();
            String envInfoJsonString = SecurityUtil.getApdidTokenJson(instanceId, apdidToken);
            boolean succ = context.sendJSONResponse(envInfoJsonString);
            ErrorLogger.logWithInstanceId(instanceId, TAG, "getApdidToken callback: " + envInfoJsonString + " succ : " + succ);
            return;
        }

        // Only respApdidToken answers, since this action returns the token. The security-code
        // callback is left empty.
        securityService.getTokenByPolling(pollingCollectTime, pollingInterval, new SecurityServicePollingCallback() {
            @Override
            public void respEnvInfoWithSecurityCode(String envInfo) {}

            @Override
            public void respApdidToken(String envInfo) {
                boolean succ = context.sendJSONResponse(envInfo);
                ErrorLogger.logWithInstanceId(instanceId, TAG, "getApdidToken callback: " + envInfo + " succ : " + succ);
            }
        });
    }

    /**
     * Exposes the same behavior as getSecurityCode under the action name getEnvInfo.
     */
    @JSPluginAction
    public void getEnvInfo(final JSPluginContext context, String params) throws Exception {
        getSecurityCode(context, params);
    }

    @JSPluginAction
    public void getSecurityCode(final JSPluginContext context, String params) throws Exception {
        AlipayLog.i(TAG, "JSPlugin getSecurityCode:  paras: " + params);

        JSONObject jsonObject = new JSONObject(params);

        int pollingCollectTime = NumberUtils.toInt(jsonObject.optString(KEY_POLLING_MAX_TIME, "0"));
        int pollingInterval = NumberUtils.toInt(jsonObject.optString(KEY_POLLING_INTERVAL, "0"));
        String productScene = jsonObject.optString(KEY_PRODUCT_SCENE, "");
        String paymentMethodCategoryType = jsonObject.optString(KEY_PAYMENT_METHOD_CATEGORY_TYPE, "");
        if (TextUtils.isEmpty(productScene)) {
            boolean succ = context.sendJSONResponse("{}");
            ErrorLogger.logWithInstanceId(instanceId, TAG, "getSecurityCode callback: {} succ : " + succ);
            return;
        }

        if ("EASY_PAY".equals(productScene)) {
            SecurityServiceInternal securityService = SecurityServiceInternal.getInstance("EasyPay");
            // The internal service takes this plugin's instanceId. The legacy call below does not.
            String envInfo = securityService.getEnvInfoJsonStringWithSecCodeAndGaid(instanceId);
            boolean succ = context.sendJSONResponse(envInfo);
            ErrorLogger.logWithInstanceId(instanceId, TAG, "getSecurityCode callback: " + envInfo + " succ : " + succ);
            return;
        }

        SecurityServiceLegacy securityService = SecurityServiceLegacy.getInstance(SecurityServiceConfig.getSceneByProductInfo(productScene, paymentMethodCategoryType));

        // A collect time of 0 answers at once. Any other value starts polling.
        if (pollingCollectTime == 0) {
            String envInfo = securityService.getEnvInfoJsonStringWithSecCodeAndGaid();
            boolean succ = context.sendJSONResponse(envInfo);
            ErrorLogger.logWithInstanceId(instanceId, TAG, "getSecurityCode callback: " + envInfo + " succ : " + succ);
            return;
        }

        // Only respEnvInfoWithSecurityCode answers. The token callback is left empty.
        securityService.getSecurityCodeByPolling(pollingCollectTime, pollingInterval, new SecurityServicePollingCallback() {
            @Override
            public void respEnvInfoWithSecurityCode(String envInfo) {
                boolean succ = context.sendJSONResponse(envInfo);
                ErrorLogger.logWithInstanceId(instanceId, TAG, "getEnvInfo callback: " + envInfo + " succ : " + succ);
            }

            @Override
            public void respApdidToken(String envInfo) {}
        });
    }
}
