package com.alipay.ams.component.preload;

import com.alipay.ams.component.bridge2.WebSdk;
import com.alipay.ams.component.checkout2.CheckoutRenderParams;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.sdk.payment.optimize.PreloadHelper;

/**
 * Prepares a product's checkout app ahead of its checkout: loads it in the SDK's own web
 * instance, then marks the product preloaded. The gateway connection and the security token are
 * warmed by the preload's other steps (PreloadHelper.preloadRpcConnection, preloadSecuritySdk),
 * so the product's processor skips that work.
 */
public class ProductPreloader {
    public static void preload(String sceneProductCode, AMSBaseConfiguration configuration) {
        WebSdk.openUrl("singleton", new CheckoutRenderParams(configuration).buildUrl());
        PreloadHelper.markProductPreloaded(sceneProductCode);
    }
}
