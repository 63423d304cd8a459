// Stand-in for the PayPal checkout SDK's PayPalNewShippingAddressReviewView.
package com.paypal.pyplcheckout.ui.feature.addressbook.view.customviews;

public class PayPalNewShippingAddressReviewView {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void k(PayPalNewShippingAddressReviewView target, android.view.View view) {
        target.received = view;
    }
}
