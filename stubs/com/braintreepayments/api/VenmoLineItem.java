// Stand-in for Braintree's VenmoLineItem: g is its unit tax amount; a() is its JSON form.
package com.braintreepayments.api;

import org.json.JSONException;
import org.json.JSONObject;

public class VenmoLineItem {
    public String name;
    public String quantity;
    public String unitAmount;
    public String g;

    public JSONObject a() {
        try {
            return new JSONObject().putOpt("name", name).putOpt("quantity", quantity)
                    .putOpt("unitAmount", unitAmount).putOpt("unitTaxAmount", g);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
