// Stand-in for the Stripe Android SDK's PaymentFlowResult (only its unvalidated form).
package com.stripe.android.payments;

public class PaymentFlowResult {
    public static final class Unvalidated {
    }
}
