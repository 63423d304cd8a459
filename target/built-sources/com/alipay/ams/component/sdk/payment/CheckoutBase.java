package com.alipay.ams.component.sdk.payment;

import app.bridge.ProviderAdapter;

import android.app.Activity;
import android.content.Context;

import com.alipay.ams.component.listener.ComponentListener;
import com.alipay.ams.component.core.SdkCore;
import com.alipay.ams.component.result.EventEntry;
import com.alipay.ams.component.util.ThreadUtils;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;

/**
 * Base for checkout products. The constructor creates the SDK core and initialises it.
 */
public abstract class CheckoutBase {
    public final AMSBaseConfiguration configuration;
    public final SdkCore antomSDKCore;

    public abstract void onBeforeSdkCoreInit(Context context, AMSBaseConfiguration configuration);

    public static String getSdkVersion() {
        return SDKInfo.SDK_VERSION;
    }

    /**
     * The order is fixed: create the core, run the subclass hook, then init. The hook runs inside
     * this constructor before subclass field initialisers, so it may rely only on its arguments
     * and on base fields.
     */
    public CheckoutBase(Context context, AMSBaseConfiguration configuration) {
        this.configuration = configuration;
        this.antomSDKCore = new SdkCore(new ProviderAdapter(8));

        onBeforeSdkCoreInit(context, configuration);

        antomSDKCore.init(configuration, context);
    }

    /**
     * Throws when not on the main thread. Each call registers a new component entry under
     * componentName.
     */
    public void createComponent(Activity activity, String componentName) {
        if (!ThreadUtils.isMainThread()) {
            throw new RuntimeException("This method `createComponent` must be called on the main thread.");
        }

        ComponentListener componentListener = new ComponentListener(null);
        antomSDKCore.registerComponent(activity,
                EventEntry.create(componentName, componentListener));
    }

    public AMSBaseConfiguration getBaseConfiguration() {
        return configuration;
    }

    /**
     * Unlike reset and createComponent, this has no main-thread check.
     */
    public void onDestroy() {
        antomSDKCore.sendEvent("onDestroy");
    }

    /**
     * Sends the merchant reset event to the SDK core.
     */
    public void reset() {
        if (!ThreadUtils.isMainThread()) {
            throw new RuntimeException("This method `reset` must be called on the main thread.");
        }

        antomSDKCore.sendMerchantEvent("merchant.reset");
    }
}
