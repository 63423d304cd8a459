// Stand-in for the Stripe SDK's DefaultEmbeddedContentHelper (only the member the default-value provider calls; its value is not known).
package com.stripe.android.paymentelement.embedded.content;

public final class DefaultEmbeddedContentHelper {
    public static Object e() {
        throw new UnsupportedOperationException("DefaultEmbeddedContentHelper.e: not part of the stand-in");
    }

    public static Object f(DefaultEmbeddedContentHelper helper, com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata metadata, String code) {
        throw new UnsupportedOperationException("DefaultEmbeddedContentHelper.f: not part of the stand-in");
    }
}
