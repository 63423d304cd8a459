// Stand-in for the PayPal checkout SDK's PayPalAddCardNoFIHeader.
package com.paypal.pyplcheckout.ui.feature.addcard.view.customview;

public class PayPalAddCardNoFIHeader {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void b(PayPalAddCardNoFIHeader target, android.view.View view) {
        target.received = view;
    }

    public static void a(PayPalAddCardNoFIHeader target, com.paypal.pyplcheckout.ui.feature.addcard.viewmodel.AddCardLoadingState value) {
        target.received = value;
    }
}
