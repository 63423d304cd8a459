// Stand-in for the PayPal auth SDK's StepUpAnalyticsViewModel.
package com.paypal.android.platform.authsdk.stepup.analytics;

public class StepUpAnalyticsViewModel {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void a(StepUpAnalyticsViewModel target, com.paypal.android.platform.authsdk.stepup.ui.StepUpEvent value) {
        target.received = value;
    }
}
