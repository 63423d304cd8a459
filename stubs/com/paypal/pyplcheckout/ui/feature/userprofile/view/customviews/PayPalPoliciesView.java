// Stand-in for the PayPal checkout SDK's PayPalPoliciesView.
package com.paypal.pyplcheckout.ui.feature.userprofile.view.customviews;

public class PayPalPoliciesView {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void a(PayPalPoliciesView target, com.paypal.pyplcheckout.domain.userprofile.model.UserState value) {
        target.received = value;
    }
}
