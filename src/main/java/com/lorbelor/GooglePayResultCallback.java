/*
 * Passes every Google Pay launcher result straight to a static
 * GooglePayPaymentMethodLauncherFragment handler; it keeps no state and no index.
 */
package com.lorbelor;

import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;

public final class GooglePayResultCallback implements GooglePayPaymentMethodLauncher.ResultCallback {
    @Override // com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher.ResultCallback
    public final void onResult(GooglePayPaymentMethodLauncher.Result result) {
        GooglePayPaymentMethodLauncherFragment.q(result);
    }
}
