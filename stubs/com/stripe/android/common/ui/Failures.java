// Stand-in for the same Stripe Android SDK helper as b, under the name some encoders use.
package com.stripe.android.common.ui;

public final class Failures {
    public static RuntimeException forValue(Object value) {
        return b.h(value);
    }
}
