package com.alipay.ams.component.network;

import android.content.Context;

import com.alipay.ams.component.bridge2.SdkConfig;
import com.alipay.ams.component.registry.ComponentModule;
import com.alipay.ams.component.request.RequestService;

/**
 * The web SDK's network module: opens the gateway connection when the SDK starts.
 */
public class NetworkComponentModule implements ComponentModule {
    @Override
    public void init(Context context, SdkConfig sdkConfig) {
        new RequestService(context).warmUp();
    }
}
