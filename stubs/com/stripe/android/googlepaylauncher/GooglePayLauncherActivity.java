// Stand-in for the Stripe Android SDK's GooglePayLauncherActivity.
package com.stripe.android.googlepaylauncher;

public class GooglePayLauncherActivity {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void l(GooglePayLauncherActivity target, lh.a_2 value) {
        target.received = value;
    }
}
