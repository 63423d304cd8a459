// Stand-in for the PayPal checkout SDK's PayPalBillingAgreementsInfoHeader.
package com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview;

public class PayPalBillingAgreementsInfoHeader {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void a(PayPalBillingAgreementsInfoHeader target, android.view.View view) {
        target.received = view;
    }
}
