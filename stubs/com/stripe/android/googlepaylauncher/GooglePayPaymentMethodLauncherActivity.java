// Stand-in for the Stripe Android SDK's GooglePayPaymentMethodLauncherActivity.
package com.stripe.android.googlepaylauncher;

public class GooglePayPaymentMethodLauncherActivity {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void m(GooglePayPaymentMethodLauncherActivity target, lh.a_2 value) {
        target.received = value;
    }
}
