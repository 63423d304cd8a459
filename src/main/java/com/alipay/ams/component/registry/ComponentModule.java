package com.alipay.ams.component.registry;

import android.content.Context;

import com.alipay.ams.component.bridge2.SdkConfig;

/**
 * An extension module of the web SDK, initialised once when the SDK starts.
 */
public interface ComponentModule {
    void init(Context context, SdkConfig sdkConfig);
}
