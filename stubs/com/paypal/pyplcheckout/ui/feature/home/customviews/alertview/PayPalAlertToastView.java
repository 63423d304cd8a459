// Stand-in for the PayPal checkout SDK's PayPalAlertToastView.
package com.paypal.pyplcheckout.ui.feature.home.customviews.alertview;

public class PayPalAlertToastView {
    /** Whether the posted dismiss of the toast has run. */
    public boolean dismissed;

    public static void a(PayPalAlertToastView target) {
        target.dismissed = true;
    }
}
