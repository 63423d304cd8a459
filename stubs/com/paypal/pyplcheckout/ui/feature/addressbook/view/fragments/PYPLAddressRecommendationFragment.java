// Stand-in for the PayPal checkout SDK's PYPLAddressRecommendationFragment.
package com.paypal.pyplcheckout.ui.feature.addressbook.view.fragments;

public class PYPLAddressRecommendationFragment {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void t(PYPLAddressRecommendationFragment target, com.paypal.pyplcheckout.ui.feature.addressbook.view.AddressRecommendationViewState value) {
        target.received = value;
    }
}
