// Stand-in for the Stripe Android SDK's GooglePayLauncherKt (only the member the dispatcher calls; its value is not known).
package com.stripe.android.googlepaylauncher;

import android.content.Context;

public class GooglePayLauncherKt {
    public static Object a(Context context, GooglePayLauncher.Config config, GooglePayEnvironment environment) {
        throw new UnsupportedOperationException("GooglePayLauncherKt.a: not part of the stand-in");
    }
}
