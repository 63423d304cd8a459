package com.alipay.ams.component.preload;

import com.alipay.ams.component.bridge2.WebSdk;
import com.alipay.ams.component.checkout2.CheckoutRenderParams;
import com.alipay.ams.component.framework.foundation.service.security.SecurityService;
import com.alipay.ams.component.request.RequestService;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.sdk.payment.optimize.PreloadHelper;

/**
 * Prepares a product ahead of its checkout: loads its checkout app in the SDK's own web
 * instance, warms the gateway connection and the security token, then marks the product
 * preloaded, so its processor skips that work.
 */
public class ProductPreloader {
    public static void preload(String sceneProductCode, AMSBaseConfiguration configuration) {
        WebSdk.openUrl("singleton", new CheckoutRenderParams(configuration).buildUrl());
        RequestService.create().warmUp();
        new SecurityService(sceneProductCode).preInitSecurity();
        PreloadHelper.markProductPreloaded(sceneProductCode);
    }
}
