// Stand-in for the Stripe SDK's reporter of fraud detection failures.
package com.stripe.android.core.frauddetection;

public interface FraudDetectionErrorReporter {
    void reportFraudDetectionError(com.stripe.android.core.exception.StripeException error);
}
