// Stand-in for the Stripe SDK's payments fraud detection factory: a answers whether fraud detection
// data is collected (on, as the SDK has it by default).
package com.stripe.android;

public final class PaymentsFraudDetectionDataRepositoryFactoryKt {
    private PaymentsFraudDetectionDataRepositoryFactoryKt() {
    }

    public static boolean a() {
        return true;
    }
}
