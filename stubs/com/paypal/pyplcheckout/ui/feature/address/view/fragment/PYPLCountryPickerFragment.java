// Stand-in for the PayPal checkout SDK's PYPLCountryPickerFragment.
package com.paypal.pyplcheckout.ui.feature.address.view.fragment;

public class PYPLCountryPickerFragment {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void q(PYPLCountryPickerFragment target, com.paypal.pyplcheckout.ui.feature.address.viewmodel.CountryPickerEvent value) {
        target.received = value;
    }
}
