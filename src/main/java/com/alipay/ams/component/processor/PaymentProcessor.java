package com.alipay.ams.component.processor;

import android.content.Context;

import com.alipay.ams.component.flow.FlowCallback;
import com.alipay.ams.component.result.NetworkRequest;
import com.alipay.ams.component.result.TrackingContext;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;

/**
 * The flow of one product: prepared with the component's scene, then started with its session.
 * The SDK core picks it by product scene and payment method.
 */
public interface PaymentProcessor {
    void init(Context context, AMSBaseConfiguration configuration, String scene, NetworkRequest networkRequest);

    void startBizFlow(Context context, TrackingContext session, NetworkRequest networkRequest, FlowCallback flowCallback);
}
