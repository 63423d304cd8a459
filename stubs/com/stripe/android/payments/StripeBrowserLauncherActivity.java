// Stand-in for the Stripe SDK's StripeBrowserLauncherActivity (only the member the default-value provider calls; its value is not known).
package com.stripe.android.payments;

public final class StripeBrowserLauncherActivity {
    public static Object l() {
        throw new UnsupportedOperationException("StripeBrowserLauncherActivity.l: not part of the stand-in");
    }
}
