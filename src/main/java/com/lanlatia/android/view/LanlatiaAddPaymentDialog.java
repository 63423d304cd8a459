package com.lanlatia.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/* The dialog that adds a payment method. */
public class LanlatiaAddPaymentDialog extends Dialog {
    public LanlatiaAddPaymentDialog(Context context) {
        super(context);
    }

    /** The close button dismisses the dialog. */
    public static void e(LanlatiaAddPaymentDialog dialog, View view) {
        dialog.dismiss();
    }
}
