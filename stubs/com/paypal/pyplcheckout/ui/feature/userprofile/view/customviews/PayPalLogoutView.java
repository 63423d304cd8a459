// Stand-in for the PayPal checkout SDK's PayPalLogoutView: its logout dialog's negative click closes
// the dialog.
package com.paypal.pyplcheckout.ui.feature.userprofile.view.customviews;

import com.paypal.pyplcheckout.ui.utils.DialogMaker;

public class PayPalLogoutView {
    public static void b(DialogMaker dialog) {
        dialog.received = "cancel";
    }
}
