// Stand-in for the PayPal auth SDK's CaptchaAnalyticsViewModel.
package com.paypal.android.platform.authsdk.captcha.analytics;

public class CaptchaAnalyticsViewModel {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void a(CaptchaAnalyticsViewModel target, com.paypal.android.platform.authsdk.captcha.ui.CaptchaEvent value) {
        target.received = value;
    }
}
