package com.alipay.ams.component.framework.foundation.service.security;

import android.text.TextUtils;
import android.util.Log;

import com.alipay.ams.component.framework.security.SecurityServiceLegacy;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The security service for products that take the answer at once (EASY_PAY). It keeps the token
 * of the legacy service of the same scene, so both give the same token.
 */
public class SecurityServiceInternal {
    public static final String TAG = "SecurityServiceInternal";

    private static final Map<String, SecurityServiceInternal> INSTANCES = new ConcurrentHashMap<>();

    public final String scene;
    private final SecurityServiceLegacy collector;

    SecurityServiceInternal(String scene) {
        this.scene = scene;
        this.collector = SecurityServiceLegacy.getInstance(scene);
    }

    public static SecurityServiceInternal getInstance(String scene) {
        String key = scene == null ? "" : scene;
        SecurityServiceInternal service = INSTANCES.get(key);
        if (service == null) {
            SecurityServiceInternal created = new SecurityServiceInternal(key);
            service = INSTANCES.putIfAbsent(key, created);
            if (service == null) {
                service = created;
            }
        }
        return service;
    }

    /** The current token, "" until collection is done. */
    public String getApdidToken() {
        return collector.getApdidToken();
    }

    /**
     * The legacy env info JSON with "instanceId" added when one is given.
     */
    public String getEnvInfoJsonStringWithSecCodeAndGaid(String instanceId) {
        String envInfo = collector.getEnvInfoJsonStringWithSecCodeAndGaid();
        if (TextUtils.isEmpty(instanceId)) {
            return envInfo;
        }
        try {
            return new JSONObject(envInfo).put("instanceId", instanceId).toString();
        } catch (JSONException e) {
            Log.w(TAG, e);
            return envInfo;
        }
    }
}
