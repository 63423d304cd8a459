// Stand-in for a Stripe Android SDK helper (obfuscated name) that builds the failure of an encoder with no encoding for a value.
package com.stripe.android.common.ui;

public final class b {
    public static RuntimeException h(Object value) {
        return new IllegalArgumentException("Couldn't find encoder for type "
                + (value == null ? "null" : value.getClass().getCanonicalName()));
    }
}
