// Stand-in for the Stripe SDK's EmbeddedPaymentElementKtxKt (only the member the default-value provider calls; its value is not known).
package com.stripe.android.paymentelement;

public final class EmbeddedPaymentElementKtxKt {
    public static Object a() {
        throw new UnsupportedOperationException("EmbeddedPaymentElementKtxKt.a: not part of the stand-in");
    }
}
