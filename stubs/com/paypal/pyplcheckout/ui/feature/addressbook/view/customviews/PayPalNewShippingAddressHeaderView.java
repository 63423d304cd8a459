// Stand-in for the PayPal checkout SDK's PayPalNewShippingAddressHeaderView.
package com.paypal.pyplcheckout.ui.feature.addressbook.view.customviews;

public class PayPalNewShippingAddressHeaderView {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void a(PayPalNewShippingAddressHeaderView target, String value) {
        target.received = value;
    }
}
