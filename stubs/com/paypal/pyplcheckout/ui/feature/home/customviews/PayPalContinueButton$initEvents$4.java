// Stand-in for the PayPal checkout SDK's click lambda of PayPalContinueButton.initEvents.
package com.paypal.pyplcheckout.ui.feature.home.customviews;

public class PayPalContinueButton$initEvents$4 {
    public static void a(PayPalContinueButton target, android.view.View view) {
        target.received = view;
    }
}
