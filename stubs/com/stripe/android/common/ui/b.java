// Stand-in for a Stripe UI helper under its obfuscated name (Stripe's SDK, an AAR): hash steps.
package com.stripe.android.common.ui;

public final class b {
    private b() {
    }

    /** One step of a field-by-field hash: the float's hash added to [hash], times [multiplier]. */
    public static int b(int hash, float value, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }

    /** The error an encoder that writes nothing throws for the value it was given. */
    public static RuntimeException h(Object value) {
        return new UnsupportedOperationException("No encoding for " + (value == null ? "null" : value.getClass().getName()));
    }
}
