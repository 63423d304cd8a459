// Stand-in for Braintree's PayPal account nonce: a reads it from the JSON response.
package com.braintreepayments.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPalAccountNonce {
    public final String nonce;

    private PayPalAccountNonce(String nonce) {
        this.nonce = nonce;
    }

    public static PayPalAccountNonce a(JSONObject json) throws JSONException {
        return new PayPalAccountNonce(json.getJSONArray("paypalAccounts").getJSONObject(0).getString("nonce"));
    }
}
