package com.alipay.ams.component.sdk.payment;

import android.app.Activity;
import android.content.Context;

import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.sdk.payment.element.PaymentElementProcessor;
import com.alipay.ams.component.sdk.payment.optimize.PreloadHelper;

import org.json.JSONObject;

/**
 * Base of the component checkouts. preload prepares a product before its checkout is created:
 * the checkout app and its config, the security SDK and the gateway connection.
 */
public abstract class AMSComponentCheckout extends CheckoutBase {

    public AMSComponentCheckout(Context context, AMSBaseConfiguration configuration) {
        super(context, configuration);
    }

    public static void preload(Context context, String productScene, JSONObject paymentSessionData) {
        AMSBaseConfiguration configuration = new AMSBaseConfiguration().setProductId(productScene);
        if (paymentSessionData != null && paymentSessionData.length() > 0) {
            configuration.setPaymentSessionData(paymentSessionData.toString());
        }
        PreloadHelper.preloadCheckoutApp(context, configuration, productScene);
        PreloadHelper.preloadSecuritySdk(context, productScene, "singleton", configuration);
        PreloadHelper.preloadRpcConnection(context, configuration, productScene);
    }

    /**
     * The product's own flow is its checkout page (the page processor); the processors of the
     * scenes a session may name are the SDK core's.
     */
    @Override
    public void onBeforeSdkCoreInit(Context context, AMSBaseConfiguration configuration) {
        this.antomSDKCore.registerProcessor(configuration.getProductId(), "", new PaymentElementProcessor());
    }

    /** Builds a checkout of configuration C over the activity. */
    public abstract static class Builder<C extends AMSBaseConfiguration, T extends AMSComponentCheckout> {
        public C mConfiguration;
        public Activity activity;

        public Builder(Activity activity, C configuration) {
            this.activity = activity;
            this.mConfiguration = configuration;
        }

        public abstract T build();
    }
}
