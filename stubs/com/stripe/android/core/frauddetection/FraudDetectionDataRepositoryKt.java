// Stand-in for the Stripe SDK's FraudDetectionDataRepositoryKt (only the member the default-value provider calls; its value is not known).
package com.stripe.android.core.frauddetection;

public final class FraudDetectionDataRepositoryKt {
    public static Object a() {
        throw new UnsupportedOperationException("FraudDetectionDataRepositoryKt.a: not part of the stand-in");
    }
}
