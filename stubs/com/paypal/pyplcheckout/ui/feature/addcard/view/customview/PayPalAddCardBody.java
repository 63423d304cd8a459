// Stand-in for the PayPal checkout SDK's PayPalAddCardBody.
package com.paypal.pyplcheckout.ui.feature.addcard.view.customview;

public class PayPalAddCardBody {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void a(PayPalAddCardBody target, android.view.View view) {
        target.received = view;
    }

    public static void b(PayPalAddCardBody target, com.paypal.pyplcheckout.ui.feature.addcard.viewmodel.AddCardLoadingState value) {
        target.received = value;
    }
}
