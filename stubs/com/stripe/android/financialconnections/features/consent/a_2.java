// Stand-in for an obfuscated Stripe Financial Connections lambda that takes one value.
package com.stripe.android.financialconnections.features.consent;

public interface a_2 {
    void invoke(Object value);
}
