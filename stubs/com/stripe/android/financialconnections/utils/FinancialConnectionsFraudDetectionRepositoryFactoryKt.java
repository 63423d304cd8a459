// Stand-in for the Stripe SDK's financial-connections fraud detection factory: a answers whether fraud
// detection data is collected (on, as the SDK has it by default); b reports a failure to the log.
package com.stripe.android.financialconnections.utils;

public final class FinancialConnectionsFraudDetectionRepositoryFactoryKt {
    private FinancialConnectionsFraudDetectionRepositoryFactoryKt() {
    }

    public static boolean a() {
        return true;
    }

    public static void b(com.stripe.android.core.exception.StripeException error) {
        System.err.println("Fraud detection failed: " + error.getMessage());
    }
}
