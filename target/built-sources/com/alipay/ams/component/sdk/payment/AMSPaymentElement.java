package com.alipay.ams.component.sdk.payment;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alipay.ams.component.constant.DisplayType;
import com.alipay.ams.component.constant.ProductType;
import com.alipay.ams.component.util.ThreadUtils;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.sdk.model.AMSEventResult;
import com.alipay.ams.component.sdk.payment.element.PaymentElementProcessor;

import org.json.JSONObject;

/**
 * Payment element checkout. Every instance is forced to popup display and gets its processor
 * registered before the SDK core is initialised.
 */
public final class AMSPaymentElement extends CheckoutBase {

    public static final String TAG = "AMSPaymentElement";

    public CheckoutCallback checkoutCallback;

    public AMSPaymentElement(Activity activity, AMSBaseConfiguration configuration) {
        super(activity, configuration);
    }

    public AMSPaymentElement(Activity activity) {
        this(activity, new AMSBaseConfiguration().setProductId(ProductType.ELEMENT_PAYMENT.toString()));
    }

    /**
     * Starts the checkout of the given session data; the status the checkout reports reaches
     * checkoutCallback.
     */
    public void checkout(Activity activity, String paymentSessionData) {
        configuration.setPaymentSessionData(paymentSessionData);
        configuration.setOnCheckoutListener(new AMSBaseConfiguration.OnCheckoutListener() {
            @Override
            public void onEventCallback(String eventCode, AMSEventResult eventResult) {
                if (checkoutCallback != null && eventResult != null && eventResult.isFinal()) {
                    checkoutCallback.onCheckoutFinished(eventCode, eventResult.getMerchantPrivateData());
                }
            }
        });
        createComponent(activity, ProductType.ELEMENT_PAYMENT.name());
    }

    public interface CheckoutCallback {
        void onCheckoutFinished(String status, String merchantPrivateData);
    }

    public static void preload(Context context) {
        preload(context, new JSONObject());
    }

    public static void preload(Context context, JSONObject paymentSessionData) {
        AMSComponentCheckout.preload(context, ProductType.ELEMENT_PAYMENT.name(),
                paymentSessionData);
    }

    @Override
    public void onBeforeSdkCoreInit(Context context, AMSBaseConfiguration configuration) {
        // This hook runs from the CheckoutBase constructor, before antomSDKCore.init, so the core
        // sees the popup display type. Any displayType the caller set is overwritten.
        configuration.setOption(
                "displayType",
                DisplayType.POPUP.toString()
        );

        this.antomSDKCore.registerProcessor(configuration.getProductId(), "", new PaymentElementProcessor());
    }

    public static class Builder {
        public AMSBaseConfiguration mConfiguration;
        public Activity activity;

        public Builder(Activity activity, AMSBaseConfiguration configuration) {
            mConfiguration = configuration;
            this.activity = activity;
        }

        public AMSPaymentElement build() {

            // Any call off the main thread throws instead of building.
            if (!ThreadUtils.isMainThread()) {
                throw new RuntimeException("This method `build` must be called on the main thread.");
            }

            // A null configuration yields null rather than an exception, so callers must check the
            // result.
            if (null == mConfiguration) {
                Log.e(TAG, "AMSEasyPay.Builder: configuration is null ");
                return null;
            }

            // The product id is always overwritten, so a value the caller set is discarded.
            mConfiguration.setProductId(ProductType.ELEMENT_PAYMENT.toString());
            return new AMSPaymentElement(activity, mConfiguration);
        }

    }
}
