// Stand-in for the PayPal checkout SDK's PayPalBillingAgreementsTermsHeaderView.
package com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview;

public class PayPalBillingAgreementsTermsHeaderView {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void a(PayPalBillingAgreementsTermsHeaderView target, android.view.View view) {
        target.received = view;
    }
}
