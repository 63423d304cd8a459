package com.alipay.ams.component.rpc;

import android.content.Context;

import com.alipay.ams.component.request.RequestService;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;

/**
 * Opens the gateway connection before the product's first call.
 */
public class RpcConnectionPreloader {
    public static void preload(Context context, AMSBaseConfiguration configuration, String sceneProductCode) {
        new RequestService(context).warmUp();
    }
}
