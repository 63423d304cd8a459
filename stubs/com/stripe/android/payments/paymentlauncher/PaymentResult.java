// Stand-in for Stripe's PaymentResult (payments provider, not rebuilt).
package com.stripe.android.payments.paymentlauncher;

public class PaymentResult {
}
