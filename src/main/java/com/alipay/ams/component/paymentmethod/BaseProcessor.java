/*
 * Adapts the generic PaymentProcessor calls to two abstract hooks that each payment method
 * implements. init passes its scene through as the hook's bizId argument. startBizFlow calls the
 * flow hook with only the context, session and callback.
 */
package com.alipay.ams.component.paymentmethod;

import android.content.Context;

import com.alipay.ams.component.flow.FlowCallback;
import com.alipay.ams.component.processor.PaymentProcessor;
import com.alipay.ams.component.result.NetworkRequest;
import com.alipay.ams.component.result.TrackingContext;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;

/**
 * A processor of one payment method: the SDK core's init and start reach it as the payment
 * method's init and flow.
 */
public abstract class BaseProcessor implements PaymentProcessor {

    public abstract void initWithPaymentMethod(Context context, AMSBaseConfiguration configuration, String bizId, NetworkRequest paymentMethod);

    public abstract void startPaymentMethodBizFlow(Context context, TrackingContext trackingContext, FlowCallback flowCallback);

    @Override
    public void init(Context context, AMSBaseConfiguration configuration, String scene, NetworkRequest networkRequest) {
        initWithPaymentMethod(context, configuration, scene, networkRequest);
    }

    @Override
    public void startBizFlow(Context context, TrackingContext session, NetworkRequest networkRequest, FlowCallback flowCallback) {
        // The networkRequest passed here does not reach the hook, so a subclass sees a request
        // only through initWithPaymentMethod.
        startPaymentMethodBizFlow(context, session, flowCallback);
    }
}
