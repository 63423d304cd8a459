package com.alipay.ams.component.framework.foundation.service.security;

import android.util.Log;

import com.alipay.ams.component.framework.security.SecurityServiceConfig;
import com.alipay.ams.component.framework.security.SecurityServiceLegacy;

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
}
