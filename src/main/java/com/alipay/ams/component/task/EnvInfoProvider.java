package com.alipay.ams.component.task;

import android.content.Context;

import com.alipay.ams.component.framework.foundation.service.security.SecurityService;
import com.alipay.ams.component.service.ServiceLocator;

import org.json.JSONObject;

/**
 * The device environment sent with a query, from the security service of the session's scene
 * (the payment element's when the session has none).
 */
public class EnvInfoProvider {
    public static JSONObject getEnvInfo(Context context, String sessionId) {
        SecurityService securityService = ServiceLocator.get(sessionId).getService(SecurityService.TAG, SecurityService.class);
        return (securityService != null ? securityService : new SecurityService()).envInfo();
    }
}
