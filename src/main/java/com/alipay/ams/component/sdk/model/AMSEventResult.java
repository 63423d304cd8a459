package com.alipay.ams.component.sdk.model;

/**
 * What the checkout tells the merchant with an event: a message and its data. A final result
 * ends the checkout and may carry the merchant's private data.
 */
public class AMSEventResult {
    public final String message;
    public final String data;
    public final boolean isFinal;
    public final String merchantPrivateData;

    public AMSEventResult(String message, String data, boolean isFinal, String merchantPrivateData) {
        this.message = message;
        this.data = data;
        this.isFinal = isFinal;
        this.merchantPrivateData = merchantPrivateData;
    }

    public static AMSEventResult create(String message, String data) {
        return new AMSEventResult(message, data, false, null);
    }

    public static AMSEventResult createFinal(String data, String merchantPrivateData) {
        return new AMSEventResult("", data, true, merchantPrivateData);
    }

    public boolean isFinal() {
        return isFinal;
    }

    public String getMerchantPrivateData() {
        return merchantPrivateData;
    }

    @Override
    public String toString() {
        return "AMSEventResult{message=" + message + ", data=" + data + ", final=" + isFinal + '}';
    }
}
