// Stand-in for the PayPal checkout SDK's PayPalProfileHeaderView.
package com.paypal.pyplcheckout.ui.feature.userprofile.view.customviews;

public class PayPalProfileHeaderView {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void a(PayPalProfileHeaderView target, com.paypal.pyplcheckout.domain.userprofile.model.UserState value) {
        target.received = value;
    }
}
