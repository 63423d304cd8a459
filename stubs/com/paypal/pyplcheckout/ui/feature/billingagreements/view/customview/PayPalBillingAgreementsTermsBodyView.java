// Stand-in for the PayPal checkout SDK's PayPalBillingAgreementsTermsBodyView.
package com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview;

public class PayPalBillingAgreementsTermsBodyView {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void a(PayPalBillingAgreementsTermsBodyView target, com.paypal.pyplcheckout.ui.feature.billingagreements.viewmodel.BaTermsState value) {
        target.received = value;
    }
}
