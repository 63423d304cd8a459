/*
 * Holds one checkout's merchant settings in public fields, read by the SDK through getters. The
 * locale defaults to the device's default, analytics is on and the debug log is off. The product
 * id, option and locale setters return this so they chain; the other setters return nothing.
 */
package com.alipay.ams.component.sdk;

import com.alipay.ams.component.sdk.callback.OnBeforeSubmitListener;

import com.alipay.ams.component.sdk.model.AMSEventResult;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The merchant's settings for one checkout product: product id, free-form options, the session
 * data and the listener that receives the checkout's events.
 */
public class AMSBaseConfiguration {

    public interface OnCheckoutListener {
        void onEventCallback(String eventCode, AMSEventResult eventResult);
    }

    public String productId;
    /**
     * Read once at construction, so a later change of the device default does not reach an
     * existing configuration unless setLocale is called.
     */
    public Locale locale = Locale.getDefault();
    public boolean analyticsEnabled = true;
    public boolean showDebugLog;
    public String paymentSessionData;
    public OnCheckoutListener onCheckoutListener;
    public final Map<String, String> options = new HashMap<>();

    /**
     * Returning this lets preload write new AMSBaseConfiguration().setProductId(productScene) in
     * one expression.
     */
    public AMSBaseConfiguration setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Setting a key again replaces its earlier value.
     */
    public AMSBaseConfiguration setOption(String key, String value) {
        options.put(key, value);
        return this;
    }

    /**
     * Returns null both for a key never set and for one set to null.
     */
    public String getOption(String key) {
        return options.get(key);
    }

    public Locale getLocale() {
        return locale;
    }

    public AMSBaseConfiguration setLocale(Locale locale) {
        this.locale = locale;
        return this;
    }

    public boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public boolean isShowDebugLog() {
        return showDebugLog;
    }

    public String getPaymentSessionData() {
        return paymentSessionData;
    }

    /**
     * Returns void, so it cannot sit inside a setter chain.
     */
    public void setPaymentSessionData(String paymentSessionData) {
        this.paymentSessionData = paymentSessionData;
    }

    public OnCheckoutListener getOnCheckoutListener() {
        return onCheckoutListener;
    }

    public void setOnCheckoutListener(OnCheckoutListener onCheckoutListener) {
        this.onCheckoutListener = onCheckoutListener;
    }

    /** Asked before each submit whether and how the payment goes on; null lets every submit go. */
    public OnBeforeSubmitListener onBeforeSubmitListener;

    public OnBeforeSubmitListener getOnBeforeSubmitListener() {
        return onBeforeSubmitListener;
    }

    public void setOnBeforeSubmitListener(OnBeforeSubmitListener onBeforeSubmitListener) {
        this.onBeforeSubmitListener = onBeforeSubmitListener;
    }
}
