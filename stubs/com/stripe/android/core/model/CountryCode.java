// Stand-in for the Stripe Android SDK's CountryCode (a two-letter country code).
package com.stripe.android.core.model;

public final class CountryCode {
    public final String value;

    public CountryCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
