package com.alipay.ams.component.framework.security;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.ams.component.model.FutureUtils;

import java.util.Locale;

/**
 * Names the security scene of a product. A scene keeps one device token, so products that share
 * a scene share the token.
 */
public class SecurityServiceConfig {

    /**
     * The product scene alone, or "SCENE_CATEGORY" when a payment method category is given,
     * e.g. ("CASHIER_PAYMENT", "wallet") gives "CASHIER_PAYMENT_WALLET".
     */
    public static String getSceneByProductInfo(String productScene, String categoryType) {
        String scene = TextUtils.isEmpty(productScene) ? "DEFAULT" : productScene;
        if (TextUtils.isEmpty(categoryType)) {
            return scene;
        }
        return scene + "_" + categoryType.toUpperCase(Locale.ROOT);
    }

    /**
     * Init params of the product's scene; null when the product is not named.
     */
    public static FutureUtils getInitParamByProductScene(String methodName, Context context, String sceneProductCode, String instanceId) {
        if (TextUtils.isEmpty(sceneProductCode)) {
            return null;
        }
        return new FutureUtils(getSceneByProductInfo(sceneProductCode, null), sceneProductCode, instanceId, methodName);
    }
}
