/*
 * Processor for auto-debit payments: a session marked auto-debit with FastSdk enabled gets an
 * immediate cached redirect outcome built from its auth URL info, and any other session gets a
 * parameter error. No request is sent and init keeps no state.
 */
package com.alipay.ams.component.sdk.payment.processors.autodebit;

import android.content.Context;

import com.alipay.ams.component.session.PaymentSession;
import com.alipay.ams.component.flow.FlowCallback;
import com.alipay.ams.component.processor.PaymentProcessor;
import com.alipay.ams.component.result.EventPayload;
import com.alipay.ams.component.result.NetworkRequest;
import com.alipay.ams.component.result.Outcome;
import com.alipay.ams.component.result.TrackingContext;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.sdk.payment.fastsdk.FastSdkProcessor;
import com.alipay.ams.component.sdk.payment.processors.esp.ESPProcessorUtil;

/**
 * @Description: autodebit has payed
 */
public class AutoDebitPayProcessor implements PaymentProcessor {

    public static final String TAG = "AutoDebitPayProcessor";

    /**
     * Nothing is prepared here; startBizFlow reads all it needs from the tracking context.
     */
    @Override
    public void init(Context context, AMSBaseConfiguration amsConfiguration, String sceneProductCode, NetworkRequest networkRequest) {
    }

    @Override
    public void startBizFlow(Context context, TrackingContext trackingContext, NetworkRequest networkRequest, FlowCallback listener) {
        PaymentSession sessionData = trackingContext.getEvent();
        // Both checks read the session's own flags, so the outcome depends only on data already in
        // the session.
        if (FastSdkProcessor.isAutoDebitPay(sessionData) && sessionData.isFastSdkEnabled()){
            Outcome.OutcomeInfo outcomeInfo = ESPProcessorUtil.buildFastSdkPayloadFromSession(sessionData);
            // The outcome is flagged cached; its fields come from session data, not from a
            // response.
            outcomeInfo.cached = true;
            listener.onResult(new Outcome(Outcome.OutcomeType.REDIRECT, outcomeInfo));
            return;
        }
        EventPayload eventPayload = new EventPayload();
        // This path reports the error code in value and its description in name through onFailure;
        // onResult is not called.
        eventPayload.value = "SDK_CREATEPAYMENT_PARAMETER_ERROR";
        eventPayload.name = "Abnormal response data, interface failure, or unsupported payment method.";
        eventPayload.enabled = true;
        listener.onFailure(eventPayload);
        return;
    }




}
