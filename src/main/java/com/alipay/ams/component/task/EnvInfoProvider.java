package com.alipay.ams.component.task;

import android.content.Context;

import com.alipay.ams.component.framework.foundation.service.security.SecurityService;
import com.alipay.ams.component.framework.security.SecurityServiceConfig;
import com.alipay.ams.component.framework.security.SecurityServiceLegacy;
import com.alipay.ams.component.service.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device environment sent with a query, from the security service of the session's scene;
 * null when it can't be read.
 */
public class EnvInfoProvider {
    public static JSONObject getEnvInfo(Context context, String sessionId) {
        SecurityService securityService = ServiceLocator.get(sessionId).getService(SecurityService.TAG, SecurityService.class);
        String productScene = securityService != null ? securityService.productScene : "ELEMENT_PAYMENT";
        try {
            return new JSONObject(SecurityServiceLegacy.getInstance(SecurityServiceConfig.getSceneByProductInfo(productScene, null))
                    .getEnvInfoJsonStringWithSecCodeAndGaid());
        } catch (JSONException e) {
            return null;
        }
    }
}
