// Stand-in for the Stripe SDK's VerificationViewModel (only the member the default-value provider calls; its value is not known).
package com.stripe.android.link.ui.verification;

public final class VerificationViewModel {
    public static final class Companion {
        public Object a() {
            throw new UnsupportedOperationException("VerificationViewModel.Companion.a: not part of the stand-in");
        }
    }
}
