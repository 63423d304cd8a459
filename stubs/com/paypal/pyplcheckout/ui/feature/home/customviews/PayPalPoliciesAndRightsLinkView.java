// Stand-in for the PayPal checkout SDK's PayPalPoliciesAndRightsLinkView.
package com.paypal.pyplcheckout.ui.feature.home.customviews;

public class PayPalPoliciesAndRightsLinkView {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void i(PayPalPoliciesAndRightsLinkView target, android.view.View view) {
        target.received = view;
    }
}
