package com.lanlatia.android.view;

import android.app.Activity;
import android.view.View;

/* The screen where the shopper enters the shipping address. */
public class PaymentShippingActivity extends Activity {
    /** The toolbar's back button leaves the screen without a result. */
    public static void l(PaymentShippingActivity activity, View view) {
        activity.setResult(RESULT_CANCELED);
        activity.finish();
    }
}
