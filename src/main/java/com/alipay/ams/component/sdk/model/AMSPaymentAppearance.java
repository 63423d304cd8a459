package com.alipay.ams.component.sdk.model;

import org.json.JSONObject;

/**
 * The payment page's look (theme, colours, fonts) as the merchant gives it.
 */
public class AMSPaymentAppearance {
    public final JSONObject values;

    public AMSPaymentAppearance(JSONObject values) {
        this.values = values;
    }

    public JSONObject toJSONObject() {
        return values;
    }
}
