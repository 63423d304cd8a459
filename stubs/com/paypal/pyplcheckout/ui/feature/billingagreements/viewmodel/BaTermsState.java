// Stand-in for the PayPal checkout SDK's BaTermsState (a value the SDK emits).
package com.paypal.pyplcheckout.ui.feature.billingagreements.viewmodel;

public class BaTermsState {
}
