// Stand-in for the PayPal checkout SDK's PayPalAddCardHeader.
package com.paypal.pyplcheckout.ui.feature.addcard.view.customview;

public class PayPalAddCardHeader {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void b(PayPalAddCardHeader target, android.view.View view) {
        target.received = view;
    }

    public static void a(PayPalAddCardHeader target, com.paypal.pyplcheckout.ui.feature.addcard.viewmodel.AddCardLoadingState value) {
        target.received = value;
    }
}
