// Stand-in for Stripe's PaymentLauncher (payments provider, not rebuilt): the callback that hears a payment's result.
package com.stripe.android.payments.paymentlauncher;

public interface PaymentLauncher {
    interface PaymentResultCallback {
        void onPaymentResult(PaymentResult result);
    }
}
