// Stand-in for the Stripe Android SDK's StripeErrorJsonParser (reads a field of an error's JSON).
package com.stripe.android.core.model.parsers;

import org.json.JSONObject;

public final class StripeErrorJsonParser {
    /** The string under key in json, or null when json has none. */
    public static String a(String key, JSONObject json) {
        return json.has(key) ? json.optString(key) : null;
    }
}
