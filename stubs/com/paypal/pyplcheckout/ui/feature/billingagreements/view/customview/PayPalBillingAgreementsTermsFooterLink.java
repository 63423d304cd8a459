// Stand-in for the PayPal checkout SDK's PayPalBillingAgreementsTermsFooterLink.
package com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview;

public class PayPalBillingAgreementsTermsFooterLink {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void b(PayPalBillingAgreementsTermsFooterLink target, com.paypal.pyplcheckout.ui.feature.billingagreements.viewmodel.BaTermsFooterState value) {
        target.received = value;
    }
}
