package com.lorbelor;

import com.lanlatia.android.core.ActionComponentProvider;
import com.lanlatia.android.core.Lanlatia;
import com.lanlatia.android.core.LanlatiaPaymentStatus;
import com.lanlatia.android.googlepay.GooglePayComponent;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;

/* Runs one Google Pay payment for the payments plugin; its readiness and result reach the Google Pay component. */
public class GooglePayPaymentMethodLauncherFragment {
    /** The launcher waiting for Google Pay's result, or null when none is. */
    private static GooglePayPaymentMethodLauncherFragment pending;

    /** The Google Pay component that this payment's answers reach. */
    public final GooglePayComponent component;

    /** Whether Google Pay said it can pay, or null before it answers. */
    public Boolean ready;

    /** A new payment with the Google Pay component that the SDK registered at start. */
    public GooglePayPaymentMethodLauncherFragment() {
        ActionComponentProvider<?> provider = Lanlatia.getProvider("GOOGLEPAY");
        component = (GooglePayComponent) (provider != null ? provider : GooglePayComponent.PROVIDER).get();
        pending = this;
    }

    /** Google Pay's readiness: when it cannot pay, the payment fails at once. */
    public static void r(GooglePayPaymentMethodLauncherFragment fragment, boolean isReady) {
        fragment.ready = isReady;
        if (!isReady) {
            fragment.component.onGooglePayResult(LanlatiaPaymentStatus.FAIL, null);
        }
    }

    /** Google Pay's result, for the waiting payment. */
    public static void q(GooglePayPaymentMethodLauncher.Result result) {
        GooglePayPaymentMethodLauncherFragment fragment = pending;
        if (fragment == null) {
            return;
        }
        pending = null;
        if (result instanceof GooglePayPaymentMethodLauncher.Result.Completed) {
            fragment.component.onGooglePayResult(LanlatiaPaymentStatus.SUCCESS,
                    ((GooglePayPaymentMethodLauncher.Result.Completed) result).paymentMethod);
        } else if (result instanceof GooglePayPaymentMethodLauncher.Result.Canceled) {
            fragment.component.onGooglePayResult(LanlatiaPaymentStatus.CANCEL, null);
        } else {
            fragment.component.onGooglePayResult(LanlatiaPaymentStatus.FAIL, null);
        }
    }
}
