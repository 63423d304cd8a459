// Stand-in for the Stripe SDK's PaymentMethodRegistry (only the member the default-value provider calls; its value is not known).
package com.stripe.android.lpmfoundations.paymentmethod;

public final class PaymentMethodRegistry {
    public static Object a() {
        throw new UnsupportedOperationException("PaymentMethodRegistry.a: not part of the stand-in");
    }
}
