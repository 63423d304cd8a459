// Stand-in for Braintree's Configuration (named s0 in the code).
package com.braintreepayments.api;

public class s0 {
    /** PayPal enabled. */
    public boolean f;
    /** Venmo enabled. */
    public boolean j;
    /** Venmo's merchant id. */
    public String y;
    /** Enriched customer data enabled. */
    public boolean z;
    /** 3-D Secure enabled. */
    public boolean h;
    /** The Cardinal (3-D Secure 2) authentication JWT; null when 3-D Secure 2 is not configured. */
    public String a;

    public s0() {
    }

    /** Parsed from the configuration JSON the gateway answers. */
    public s0(String json) throws org.json.JSONException {
        org.json.JSONObject configuration = new org.json.JSONObject(json);
        h = configuration.optBoolean("threeDSecureEnabled", false);
        a = configuration.isNull("cardinalAuthenticationJWT") ? null : configuration.optString("cardinalAuthenticationJWT", null);
    }
}
