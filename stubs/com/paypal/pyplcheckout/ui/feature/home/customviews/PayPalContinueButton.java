// Stand-in for the PayPal checkout SDK's PayPalContinueButton.
package com.paypal.pyplcheckout.ui.feature.home.customviews;

public class PayPalContinueButton {
    /** The last value, view or focus state delivered to this object. */
    public Object received;
}
