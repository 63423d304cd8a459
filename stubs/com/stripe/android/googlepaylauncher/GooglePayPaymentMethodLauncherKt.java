// Stand-in for the Stripe Android SDK's GooglePayPaymentMethodLauncher composable helpers.
package com.stripe.android.googlepaylauncher;

import androidx.compose.runtime.k1_2;

import kotlin.jvm.functions.Function1;

public final class GooglePayPaymentMethodLauncherKt {
    /** Hands Google Pay's readiness to the ready callback that the state holds. */
    public static void a(k1_2 readyCallback, boolean isReady) {
        ((Function1) readyCallback.getValue()).invoke(isReady);
    }
}
