// Stand-in for the PayPal checkout SDK's PYPLNewShippingAddressReviewFragment.
package com.paypal.pyplcheckout.ui.feature.addressbook.view.fragments;

public class PYPLNewShippingAddressReviewFragment {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void s(PYPLNewShippingAddressReviewFragment target, com.paypal.pyplcheckout.ui.feature.addressbook.AddressReviewState value) {
        target.received = value;
    }
}
