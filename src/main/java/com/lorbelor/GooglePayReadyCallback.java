/*
 * Delivers the Google Pay readiness flag to one of two handlers: index 0 passes it with the stored
 * fragment to GooglePayPaymentMethodLauncherFragment, any other index passes it with the stored
 * object, cast to k1_2, to GooglePayPaymentMethodLauncherKt.
 */
package com.lorbelor;

import androidx.compose.runtime.k1_2;

import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherKt;

/* Forwards the Google Pay readiness result to the handler selected by index. */
public final class GooglePayReadyCallback implements GooglePayPaymentMethodLauncher.ReadyCallback {
    public final int a;

    /**
     * Object-typed target whose class must match the index, because onReady casts it without a
     * check.
     */
    public final Object b;

    public GooglePayReadyCallback(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher.ReadyCallback
    public final void onReady(boolean z) {
        int i = this.a;
        Object obj = this.b;
        switch (i) {
            case 0:
                GooglePayPaymentMethodLauncherFragment.r((GooglePayPaymentMethodLauncherFragment) obj, z);
                break;
            default:
                GooglePayPaymentMethodLauncherKt.a((k1_2) obj, z);
                break;
        }
    }
}
