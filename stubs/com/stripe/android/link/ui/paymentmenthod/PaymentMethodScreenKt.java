// Stand-in for the Stripe SDK's PaymentMethodScreenKt (only the member the default-value provider calls; its value is not known).
package com.stripe.android.link.ui.paymentmenthod;

public final class PaymentMethodScreenKt {
    public static Object c() {
        throw new UnsupportedOperationException("PaymentMethodScreenKt.c: not part of the stand-in");
    }
}
