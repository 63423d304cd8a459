/*
 * Starts the SDK's analytics through the AnalyticsManager singleton with three fixed flags when
 * the core module is initialised; it does not read the given SdkConfig.
 */
package com.alipay.ams.component.core;

import android.content.Context;

import com.alipay.ams.component.analytics.AnalyticsManager;
import com.alipay.ams.component.bridge2.SdkConfig;
import com.alipay.ams.component.registry.ComponentModule;

/**
 * The web SDK's core module: starts the SDK's analytics.
 */
public class CoreComponentModule implements ComponentModule {
    @Override
    public void init(Context context, SdkConfig sdkConfig) {
        AnalyticsManager.getInstance().init2(context, true, true, false);
    }
}
