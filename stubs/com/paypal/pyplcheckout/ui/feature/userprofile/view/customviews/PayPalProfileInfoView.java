// Stand-in for the PayPal checkout SDK's PayPalProfileInfoView.
package com.paypal.pyplcheckout.ui.feature.userprofile.view.customviews;

public class PayPalProfileInfoView {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void a(PayPalProfileInfoView target, com.paypal.pyplcheckout.domain.userprofile.model.UserState value) {
        target.received = value;
    }
}
