// Stand-in for the PayPal checkout SDK's PayPalCountryPickerHeader.
package com.paypal.pyplcheckout.ui.feature.address.view.customview;

public class PayPalCountryPickerHeader {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void a(PayPalCountryPickerHeader target, android.view.View view) {
        target.received = view;
    }
}
