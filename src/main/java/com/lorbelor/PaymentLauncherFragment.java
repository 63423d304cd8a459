package com.lorbelor;

import com.stripe.android.payments.paymentlauncher.PaymentResult;

/* Launches one payment for the payments plugin and keeps its result. */
public class PaymentLauncherFragment {
    /** The payment's result, or null while it runs. */
    public PaymentResult result;

    public static void q(PaymentLauncherFragment fragment, PaymentResult result) {
        fragment.result = result;
    }
}
