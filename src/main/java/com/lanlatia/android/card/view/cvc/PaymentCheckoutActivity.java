package com.lanlatia.android.card.view.cvc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanlatia.android.core.LanlatiaPaymentStatus;

/* The checkout screen: follows the payment's status and closes once it is final. */
public class PaymentCheckoutActivity extends Activity {
    public static final String EXTRA_PAYMENT_STATUS = "com.lanlatia.android.PAYMENT_STATUS";

    /** The last status the payment reported, or null before the first. */
    public LanlatiaPaymentStatus paymentStatus;

    /** A new status: once it is final, the screen returns it as its result and closes. */
    public static void m(PaymentCheckoutActivity activity, LanlatiaPaymentStatus status) {
        activity.paymentStatus = status;
        if (status != null && status.isFinal()) {
            activity.setResult(status == LanlatiaPaymentStatus.SUCCESS ? RESULT_OK : RESULT_CANCELED,
                    new Intent().putExtra(EXTRA_PAYMENT_STATUS, status.name()));
            activity.finish();
        }
    }

    /** The close button: the shopper cancels the payment. */
    public static void l(PaymentCheckoutActivity activity, View view) {
        m(activity, LanlatiaPaymentStatus.CANCEL);
    }
}
