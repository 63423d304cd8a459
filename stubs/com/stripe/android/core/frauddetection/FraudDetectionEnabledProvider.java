// Stand-in for the Stripe SDK's switch for fraud detection data.
package com.stripe.android.core.frauddetection;

public interface FraudDetectionEnabledProvider {
    boolean provideFraudDetectionEnabled();
}
