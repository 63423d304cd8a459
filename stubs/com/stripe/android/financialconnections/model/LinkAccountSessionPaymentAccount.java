// Stand-in for the Stripe SDK's LinkAccountSessionPaymentAccount model (only the member the default-value provider calls; its value is not known).
package com.stripe.android.financialconnections.model;

public final class LinkAccountSessionPaymentAccount {
    public static final class MicrodepositVerificationMethod {
        public static Object a() {
            throw new UnsupportedOperationException("LinkAccountSessionPaymentAccount.MicrodepositVerificationMethod.a: not part of the stand-in");
        }
    }
}
