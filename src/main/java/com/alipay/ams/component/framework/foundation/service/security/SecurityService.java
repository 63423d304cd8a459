package com.alipay.ams.component.framework.foundation.service.security;

import android.util.Log;

import com.alipay.ams.component.callback.Callback;
import com.alipay.ams.component.result.TrackingContext;

import com.alipay.ams.component.framework.security.SecurityServiceConfig;
import com.alipay.ams.component.framework.security.SecurityServiceLegacy;
import com.alipay.ams.component.framework.security.SecurityServicePollingCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The security service of one payment scene, found in the scene's ServiceLocator under TAG.
 */
public class SecurityService {
    public static final String TAG = "SecurityService";

    /** The product whose security scene is warmed up; the payment element by default. */
    public final String productScene;

    public SecurityService() {
        this("ELEMENT_PAYMENT");
    }

    public SecurityService(String productScene) {
        this.productScene = productScene;
    }

    /**
     * Starts token collection in the background, so the token is ready when the page asks.
     */
    public void preInitSecurity() {
        String scene = SecurityServiceConfig.getSceneByProductInfo(productScene, null);
        Log.i(TAG, "preInitSecurity " + scene);
        SecurityServiceLegacy.getInstance(scene).init(true, null, null, null);
    }
    /**
     * Initialises the scene's security SDK; callback is told, on its thread, whether the device
     * token is there once collection ends (or its wait of 3 s runs out).
     */
    public void initSecurity(TrackingContext session, final Callback<Boolean> callback) {
        legacy().getTokenByPolling(3000, 100, new SecurityServicePollingCallback() {
            @Override
            public void respEnvInfoWithSecurityCode(String envInfo) {
            }

            @Override
            public void respApdidToken(String envInfo) {
                callback.callback(!legacy().getApdidToken().isEmpty());
            }
        });
    }

    /** The device token for the session's requests, "" while it is still being collected. */
    public String tryGetApdIdToken(TrackingContext session) {
        return legacy().getApdidToken();
    }

    public String tryGetSecurityCode(TrackingContext session) {
        return envInfo().optString("securityCode");
    }

    public String tryGetGaid(TrackingContext session) {
        return envInfo().optString("gaid");
    }

    private SecurityServiceLegacy legacy() {
        return SecurityServiceLegacy.getInstance(SecurityServiceConfig.getSceneByProductInfo(productScene, null));
    }

    /** The device environment with the token, security code and gaid; empty when unreadable. */
    public JSONObject envInfo() {
        try {
            return new JSONObject(legacy().getEnvInfoJsonStringWithSecCodeAndGaid());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
